"""Stub backend: placeholder media for the stand-in servers.

Stands in for the files the real servers hand out (post images and videos, sound audio and SRT
subtitles, avatars, the ad APK). Every file is made from the stored item it belongs to: a solid
PNG in a colour taken from the item, a short WAV tone as long as the sound, the SRT from the
sound's lines, a zip-built APK naming the advertised app.
"""
import io
import math
import struct
import zipfile
import zlib


def colour(key):
    """A stable mid-tone colour per item key, so placeholders tell items apart."""
    h = zlib.crc32(str(key).encode("utf-8"))
    return (64 + (h & 0x7F), 64 + ((h >> 8) & 0x7F), 64 + ((h >> 16) & 0x7F))


def png(width, height, rgb):
    """A solid-colour RGB PNG."""
    row = b"\x00" + bytes(rgb) * width
    raw = row * height

    def chunk(kind, data):
        body = kind + data
        return struct.pack(">I", len(data)) + body + struct.pack(">I", zlib.crc32(body) & 0xFFFFFFFF)

    return (b"\x89PNG\r\n\x1a\n"
            + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9))
            + chunk(b"IEND", b""))


def wav(seconds, freq=440, rate=8000):
    """A mono 8-bit PCM tone of the given length."""
    n = max(1, int(seconds * rate))
    samples = bytes(128 + int(60 * math.sin(2 * math.pi * freq * i / rate)) for i in range(n))
    header = (b"RIFF" + struct.pack("<I", 36 + n) + b"WAVE"
              + b"fmt " + struct.pack("<IHHIIHH", 16, 1, 1, rate, rate, 1, 8)
              + b"data" + struct.pack("<I", n))
    return header + samples


def srt_time(ms):
    return "%02d:%02d:%02d,%03d" % (ms // 3600000, ms // 60000 % 60, ms // 1000 % 60, ms % 1000)


def srt(lines, step_ms):
    """SRT blocks, one line of the sound every step_ms."""
    out = []
    for i, line in enumerate(lines):
        out.append("%d\n%s --> %s\n%s\n" % (i + 1, srt_time(i * step_ms), srt_time((i + 1) * step_ms), line))
    return "\n".join(out).encode("utf-8")


def mp4(label, seconds):
    """An MP4-shaped placeholder: ftyp, a free box naming the item, an empty mdat."""
    def box(kind, data):
        return struct.pack(">I", 8 + len(data)) + kind + data
    info = ("placeholder video %s, %ds" % (label, seconds)).encode("utf-8")
    return box(b"ftyp", b"isom" + struct.pack(">I", 512) + b"isomiso2avc1mp41") + box(b"free", info) + box(b"mdat", b"")


def apk(package, name, version):
    """A zip laid out like an APK, naming the app it stands for."""
    buf = io.BytesIO()
    with zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as z:
        z.writestr("AndroidManifest.xml",
                   '<manifest package="%s" android:versionName="%s"><application android:label="%s"/></manifest>\n'
                   % (package, version, name))
        z.writestr("classes.dex", b"dex\n035\x00")
        z.writestr("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nCreated-By: stub backend\n")
    return buf.getvalue()
