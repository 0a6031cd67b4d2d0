#!/usr/bin/env python3
"""Stub backend: one local server standing in for every server the app calls.

It replaces the app server (Ports.HOST and the other app-server hosts, appserver.py), the joke-post API and its
settings/download host (jokeapi.py) and the ad server (adserver.py), all served by path on any host name. It
listens on 127.0.0.1:80 (http) and 127.0.0.1:443 (https, with a certificate made at start for the host names in
./hosts, trusted by the JVM through work/truststore.jks, password "changeit"). State starts from seed.json and is
kept in memory; uploads go to work/uploads. Usage: python3 backend.py [--http-port N] [--https-port N]
[--lease-dir DIR] (with a lease dir it stops once no live process holds a lease there; see with-backend.sh).
"""
import argparse
import calendar
import copy
import html
import http.cookies
import http.server
import json
import os
import re
import ssl
import subprocess
import sys
import threading
import time
import urllib.parse
from email.parser import BytesParser
from email.policy import HTTP

HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)
sys.dont_write_bytecode = True  # no __pycache__ beside the committed files

import adserver  # noqa: E402
import appserver  # noqa: E402
import jokeapi  # noqa: E402


class Store:
    """The data the servers hold, one lock for all changes, and the upload folder."""

    def __init__(self, seed_path, work):
        with open(seed_path, encoding="utf-8") as f:
            self.data = copy.deepcopy(json.load(f))
        self.lock = threading.RLock()
        self.uploads = os.path.join(work, "uploads")
        os.makedirs(self.uploads, exist_ok=True)
        for name in os.listdir(self.uploads):  # uploads belong to the run that stored them
            os.remove(os.path.join(self.uploads, name))

    def save_upload(self, name, data):
        with open(os.path.join(self.uploads, name), "wb") as f:
            f.write(data)

    def read_upload(self, name):
        path = os.path.join(self.uploads, name)
        if not os.path.isfile(path):
            return None
        with open(path, "rb") as f:
            return f.read()

    def drop_upload(self, prefix):
        for name in os.listdir(self.uploads):
            if name.startswith(prefix + "."):
                os.remove(os.path.join(self.uploads, name))

    @staticmethod
    def esc(text):
        return html.escape(str(text))

    def html(self, title, body):
        page = ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head><body><h1>%s</h1>%s</body></html>'
                % (self.esc(title), self.esc(title), body))
        return "text/html; charset=utf-8", page.encode("utf-8")

    @staticmethod
    def epoch(text):
        return calendar.timegm(time.strptime(text, "%Y-%m-%d %H:%M:%S"))


class Request:
    def __init__(self, handler, body):
        self.method = handler.command
        self.host = (handler.headers.get("Host") or "").split(":")[0]
        self.client = handler.client_address[0]
        url = urllib.parse.urlsplit(handler.path)
        self.path = url.path
        self.raw_query = url.query
        self.query = {k: v[-1] for k, v in urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}
        self.headers = handler.headers
        self.body = body
        self.form, self.files = {}, {}
        ctype = handler.headers.get("Content-Type", "")
        if ctype.startswith("application/x-www-form-urlencoded"):
            self.form = {k: v[-1] for k, v in urllib.parse.parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True).items()}
        elif ctype.startswith("multipart/form-data"):
            msg = BytesParser(policy=HTTP).parsebytes(b"Content-Type: " + ctype.encode("latin-1") + b"\r\n\r\n" + body)
            for part in msg.iter_parts():
                name = part.get_param("name", header="content-disposition")
                data = part.get_payload(decode=True) or b""
                if part.get_filename() is not None:
                    self.files[name] = (part.get_filename(), data)
                else:
                    self.form[name] = data.decode("utf-8", "replace")
        jar = http.cookies.SimpleCookie()
        try:
            jar.load(handler.headers.get("Cookie", ""))
        except http.cookies.CookieError:
            pass
        self.cookies = {k: m.value for k, m in jar.items()}

    def param(self, name, default=None):
        if name in self.query:
            return self.query[name]
        return self.form.get(name, default)


class Handler(http.server.BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    timeout = 60
    routes = []

    def handle(self):
        if isinstance(self.connection, ssl.SSLSocket):
            try:
                self.connection.do_handshake()
            except (ssl.SSLError, OSError):
                return
        super().handle()

    def read_body(self):
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            out = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0].strip() or b"0", 16)
                if size == 0:
                    self.rfile.readline()
                    return out
                out += self.rfile.read(size)
                self.rfile.readline()
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def dispatch(self):
        req = Request(self, self.read_body())
        path = req.path.rstrip("/") or "/"
        for methods, pattern, fn in self.routes:
            m = re.fullmatch(pattern, path)
            if m and req.method in methods.split():
                try:
                    return self.send(fn(req, *m.groups()))
                except Exception as e:  # a fault in a handler answers 500 and is logged, the server goes on
                    self.log_error("handler error on %s: %r", req.path, e)
                    import traceback
                    traceback.print_exc()
                    return self.send((500, {"error": repr(e)}))
        return self.send((404, {"error": "no route for %s %s" % (req.method, req.path)}))

    do_GET = do_POST = dispatch

    def send(self, result):
        """result: None (404), dict/list (JSON), (code, dict), (dict, headers) or (content-type, bytes)."""
        code, headers = 200, []
        if result is None:
            code, result = 404, {"error": "not found"}
        if isinstance(result, tuple) and isinstance(result[0], int):
            code, result = result
        if isinstance(result, tuple) and isinstance(result[0], (dict, list)):
            result, headers = result
        if isinstance(result, tuple):
            ctype, data = result
        else:
            ctype, data = "application/json; charset=utf-8", json.dumps(result, ensure_ascii=False, separators=(",", ":")).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        for k, v in headers:
            self.send_header(k, v)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s %s\n" % (time.strftime("%H:%M:%S"), self.headers.get("Host", "-") if hasattr(self, "headers") and self.headers else "-", fmt % args))


class Server(http.server.ThreadingHTTPServer):
    daemon_threads = True
    allow_reuse_address = True
    request_queue_size = 64  # several test runs share one backend


def host_names(hosts_file):
    names = []
    with open(hosts_file) as f:
        for line in f:
            parts = line.split("#")[0].split()
            names += [n for n in parts[1:] if n not in names]
    return names


def make_certificate(work, names):
    """Key and certificate for all host names (openssl), and the JVM trust store holding it (keytool).
    Made when missing or when the names changed."""
    cert, key, store = (os.path.join(work, n) for n in ("cert.pem", "key.pem", "truststore.jks"))
    stamp = os.path.join(work, "cert-hosts.txt")
    want = "\n".join(names)
    if all(os.path.isfile(p) for p in (cert, key, store, stamp)) and open(stamp).read() == want:
        return cert, key
    for p in (cert, key, store):
        if os.path.exists(p):
            os.remove(p)
    san = ",".join("DNS:" + n for n in names)
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "3650", "-keyout", key,
                    "-out", cert, "-subj", "/CN=" + names[0], "-addext", "subjectAltName=" + san],
                   check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    tmp = store + ".tmp"
    if os.path.exists(tmp):
        os.remove(tmp)
    subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "stub-backend", "-file", cert, "-keystore", tmp,
                    "-storetype", "JKS", "-storepass", "changeit"], check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    os.replace(tmp, store)
    with open(stamp, "w") as f:
        f.write(want)
    return cert, key


def watch_leases(lease_dir, servers):
    """Stops the servers once no live process holds a lease file (named by its pid) in lease_dir."""
    idle = 0
    while True:
        time.sleep(1)
        alive = 0
        for name in os.listdir(lease_dir) if os.path.isdir(lease_dir) else []:
            try:
                os.kill(int(name), 0)
                alive += 1
            except (ValueError, ProcessLookupError):
                try:
                    os.remove(os.path.join(lease_dir, name))
                except OSError:
                    pass
            except PermissionError:
                alive += 1
        idle = idle + 1 if alive == 0 else 0
        if idle >= 3:
            for s in servers:
                s.shutdown()
            return


def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--http-port", type=int, default=80)
    ap.add_argument("--https-port", type=int, default=443)
    ap.add_argument("--work", default=os.path.join(HERE, "work"))
    ap.add_argument("--lease-dir")
    args = ap.parse_args()
    os.makedirs(args.work, exist_ok=True)
    # bind first: a second start while one runs fails here, before it touches the files of the running one
    plain = Server(("127.0.0.1", args.http_port), Handler)
    secure = Server(("127.0.0.1", args.https_port), Handler)

    store = Store(os.path.join(HERE, "seed.json"), args.work)
    routes = [("GET", r"/__backend__", lambda r: {"backend": "stub", "pid": os.getpid()})]
    for part in (appserver.AppServer(store), jokeapi.JokeApi(store), adserver.AdServer(store)):
        routes += part.routes()
    Handler.routes = routes

    cert, key = make_certificate(args.work, host_names(os.path.join(HERE, "hosts")))
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(cert, key)

    secure.socket = ctx.wrap_socket(secure.socket, server_side=True, do_handshake_on_connect=False)
    servers = [plain, secure]
    threads = [threading.Thread(target=s.serve_forever, daemon=True) for s in servers]
    for t in threads:
        t.start()
    sys.stderr.write("stub backend pid %d on http :%d, https :%d\n" % (os.getpid(), args.http_port, args.https_port))
    sys.stderr.flush()
    if args.lease_dir:
        threading.Thread(target=watch_leases, args=(args.lease_dir, servers), daemon=True).start()
    try:
        for t in threads:
            t.join()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
