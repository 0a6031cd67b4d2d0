"""Stub backend: stands in for the app's own server (net/Ports.HOST, https://api.clipapp.example,
and its files, share and terms pages on www.app-site.example).

Answers {"head":{"status","message"},"body":...}; lists are {"total","np","list"}, paged by the
"/{np}-{length}.json" the callers build (np counts pages from 0; the answer's np is the next page, 0 when
none is left). Sessions are kept by the cookie that create-user sets.
"""
import re
import secrets
import time

FILES = "http://www.app-site.example/files"
SHARE = "http://www.app-site.example/share"
COOKIE = "XXSID"


def now():
    return time.strftime("%Y-%m-%d %H:%M:%S")


def envelope(body, status=0, message=""):
    return {"head": {"status": status, "message": message}, "body": body}


def page(items, np, length):
    start = np * length
    nxt = np + 1 if length > 0 and start + length < len(items) else 0
    return {"total": len(items), "np": nxt, "list": items[start:start + length]}


class AppServer:
    def __init__(self, store):
        self.s = store
        d = store.data
        self.users = {u["id"]: u for u in d["users"]}
        self.videos = {v["id"]: v for v in d["videos"]}
        self.comments = list(d["comments"])
        self.sounds = {x["id"]: x for x in d["sounds"]}
        self.categories = list(d["categories"])
        self.sessions = {}
        self.devices = {}
        self.reports = []

    # ---- helpers
    def user_json(self, uid):
        u = self.users.get(uid)
        if u is None:
            return {"id": uid, "nickname": "", "photo": ""}
        return {"id": u["id"], "nickname": u["nickname"], "photo": u.get("photo") or "%s/avatar/%d.png" % (FILES, u["id"]),
                "sns_platform": u.get("sns_platform", ""), "sns_id": u.get("sns_id", "")}

    def video_json(self, v):
        sound = self.sounds.get(v["voice"], {})
        vid = v["id"]
        return {"id": vid, "title": v.get("title") or sound.get("title", ""), "voice": v["voice"], "status": 0,
                "play": v["play"], "up": v["up"], "down": v.get("down", 0), "forward": v["forward"],
                "favorite": v.get("favorite", 0),
                "comment": sum(1 for c in self.comments if c["video"] == vid),
                "duration": self.sound_duration(sound) if sound else 0,
                "image": "%s/video/%d.png" % (FILES, vid), "video": "%s/video/%d.mp4" % (FILES, vid),
                "share_url": "%s/%d.html" % (SHARE, vid), "ctime": v["ctime"], "release_time": v["ctime"],
                "ip": v.get("ip", ""), "user": self.user_json(v["user"])}

    @staticmethod
    def sound_duration(sound):
        return len(sound.get("lines", [])) * sound.get("line_seconds", 2)

    def sound_json(self, x):
        sid = x["id"]
        return {"id": sid, "title": x["title"], "author": x["author"], "duration": self.sound_duration(x),
                "category": x["category"], "voice": "%s/sound/sound_%d.wav" % (FILES, sid), "status": 0,
                "description": x.get("description", ""), "image": "%s/sound/sound_%d.png" % (FILES, sid),
                "srt": "%s/sound/sound_%d.srt" % (FILES, sid), "ctime": x["ctime"], "from_uri": x.get("from_uri", "")}

    def comment_json(self, c):
        return {"id": c["id"], "content": c["content"], "ctime": c["ctime"], "video_id": c["video"],
                "user": self.user_json(c["user"])}

    def session_user(self, req):
        uid = self.sessions.get(req.cookies.get(COOKIE, ""))
        return self.users.get(uid) if uid is not None else None

    def new_list(self):
        return sorted(self.videos.values(), key=lambda v: -v["id"])

    def hot_list(self):
        def score(v):
            n = sum(1 for c in self.comments if c["video"] == v["id"])
            return v["up"] * 3 + v["forward"] * 2 + n * 2 + v["play"]
        return sorted(self.videos.values(), key=lambda v: (-score(v), -v["id"]))

    def videos_page(self, videos, np, length):
        body = page(videos, np, length)
        body["list"] = [self.video_json(v) for v in body["list"]]
        return body

    # ---- handlers
    def report_device(self, req):
        f = req.form
        device_id = f.get("device_id", "")
        if not device_id:
            return envelope(page([], 0, 20), 1, "device_id missing")
        with self.s.lock:
            d = self.devices.setdefault(device_id, {"reports": 0})
            d.update({k: v for k, v in f.items()})
            d["reports"] += 1
            d["last_seen"] = now()
            users = [self.user_json(u["id"]) for u in self.users.values() if u.get("device_id") == device_id]
        return envelope({"total": len(users), "np": 0, "list": users})

    def create_user(self, req):
        f = req.form
        if not f.get("sns_id") or not f.get("sns_platform"):
            return envelope({"total": 0, "np": 0, "list": []}, 1, "sns_id and sns_platform are required")
        with self.s.lock:
            user = next((u for u in self.users.values()
                         if u.get("sns_id") == f["sns_id"] and u.get("sns_platform") == f["sns_platform"]), None)
            if user is None:
                user = {"id": max(self.users) + 1 if self.users else 1, "sns_id": f["sns_id"],
                        "sns_platform": f["sns_platform"], "ctime": now()}
                self.users[user["id"]] = user
            user["nickname"] = f.get("nickname") or user.get("nickname") or "user%d" % user["id"]
            if f.get("photo"):
                user["photo"] = f["photo"]
            user["device_id"] = f.get("device_id", user.get("device_id", ""))
            sid = secrets.token_hex(16)
            self.sessions[sid] = user["id"]
        cookie = "%s=%s; Domain=.example; Path=/" % (COOKIE, sid)
        return envelope({"total": 1, "np": 0, "list": [self.user_json(user["id"])]}), [("Set-Cookie", cookie)]

    def list_videos(self, req, kind, np, length):
        with self.s.lock:
            videos = self.hot_list() if kind == "hot" else self.new_list()
            return envelope(self.videos_page(videos, np, length))

    def my_videos(self, req, np, length):
        user = self.session_user(req)
        if user is None:
            return envelope({"total": 0, "np": 0, "list": []}, 1, "请先登录")
        return self.user_videos(req, user["id"], np, length)

    def user_videos(self, req, uid, np, length):
        with self.s.lock:
            if uid not in self.users:
                return envelope({"total": 0, "np": 0, "list": []}, 1, "用户不存在")
            mine = [v for v in self.new_list() if v["user"] == uid]
            return envelope(self.videos_page(mine, np, length))

    def video_op(self, req, vid, op):
        with self.s.lock:
            v = self.videos.get(vid)
            if v is None:
                return envelope(None, 1, "视频不存在")
            user = self.session_user(req)
            if op == "delete":
                if user is None or user["id"] != v["user"]:
                    return envelope({"total": 0, "np": 0, "list": []}, 1, "只能删除自己的视频")
                del self.videos[vid]
                self.comments = [c for c in self.comments if c["video"] != vid]
                self.s.drop_upload("video_%d" % vid)
                left = [str(x["id"]) for x in self.new_list() if x["user"] == user["id"]]
                return envelope({"total": len(left), "np": 0, "list": [str(vid)]})
            if op == "report":
                self.reports.append({"video": vid, "user": user["id"] if user else 0, "ip": req.client, "time": now()})
                return envelope({"id": vid, "reports": sum(1 for r in self.reports if r["video"] == vid)})
            v[op] += 1
            return envelope({"id": vid, op: v[op]})

    def video_post(self, req):
        user = self.session_user(req)
        if user is None:
            return envelope(None, 1, "请先登录")
        image, video = req.files.get("image"), req.files.get("video")
        try:
            voice = int(req.form.get("voice_id", "0"))
        except ValueError:
            voice = 0
        if image is None or video is None or not video[1]:
            return envelope(None, 1, "image and video files are required")
        with self.s.lock:
            vid = max(self.videos) + 1 if self.videos else 1
            self.s.save_upload("video_%d.png" % vid, image[1])
            self.s.save_upload("video_%d.mp4" % vid, video[1])
            sound = self.sounds.get(voice, {})
            self.videos[vid] = {"id": vid, "user": user["id"], "voice": voice, "title": sound.get("title", ""),
                                "up": 0, "play": 0, "forward": 0, "ctime": now(), "ip": req.client}
            return envelope({"id": vid, "share_url": "%s/%d.html" % (SHARE, vid)})

    def list_comments(self, req, vid, np, length):
        with self.s.lock:
            if vid not in self.videos:
                return envelope({"total": 0, "np": 0, "list": []}, 1, "视频不存在")
            mine = sorted((c for c in self.comments if c["video"] == vid), key=lambda c: -c["id"])
            body = page(mine, np, length)
            body["list"] = [self.comment_json(c) for c in body["list"]]
            return envelope(body)

    def comment_post(self, req):
        user = self.session_user(req)
        if user is None:
            return envelope(None, 1, "请先登录")
        content = req.form.get("content", "").strip()
        try:
            vid = int(req.form.get("video_id", "0"))
        except ValueError:
            vid = 0
        with self.s.lock:
            if vid not in self.videos:
                return envelope(None, 1, "视频不存在")
            if not content:
                return envelope(None, 1, "评论不能为空")
            c = {"id": max((x["id"] for x in self.comments), default=0) + 1, "video": vid, "user": user["id"],
                 "content": content, "ctime": now()}
            self.comments.append(c)
            return envelope(self.comment_json(c))

    def list_category(self, req):
        cats = [{"id": c["id"], "name": c["name"]} for c in self.categories]
        return envelope({"total": len(cats), "np": 0, "list": cats})

    def category_sounds(self, req, cat, np, length):
        if not any(c["id"] == cat for c in self.categories):
            return envelope({"total": 0, "np": 0, "list": []}, 1, "分类不存在")
        sounds = sorted((x for x in self.sounds.values() if x["category"] == cat), key=lambda x: x["id"])
        body = page(sounds, np, length)
        body["list"] = [self.sound_json(x) for x in body["list"]]
        return envelope(body)

    def list_recommend(self, req):
        sounds = [self.sound_json(x) for x in sorted(self.sounds.values(), key=lambda x: x["id"]) if x.get("recommend")]
        return envelope({"total": len(sounds), "np": 0, "list": sounds})

    # ---- pages and files
    def share_page(self, req, vid):
        v = self.videos.get(vid)
        if v is None:
            return None
        j = self.video_json(v)
        return self.s.html(j["title"], '<p>%s</p><video controls poster="%s" src="%s"></video><p>%d 赞 · %d 播放</p>'
                           % (self.s.esc(j["user"]["nickname"]), j["image"], j["video"], j["up"], j["play"]))

    def terms_page(self, req):
        return self.s.html(self.s.data["terms"]["title"], "".join("<p>%s</p>" % self.s.esc(p) for p in self.s.data["terms"]["paragraphs"]))

    def file(self, req, kind, name):
        import media
        m = re.fullmatch(r"(?:sound_)?(\d+)\.(png|mp4|wav|srt)", name)
        if not m:
            return None
        key, ext = int(m.group(1)), m.group(2)
        if kind == "video" and ext in ("png", "mp4"):
            up = self.s.read_upload("video_%d.%s" % (key, ext))
            if up is not None:  # the client's thumbnail may be a JPEG under this name
                return ("video/mp4" if ext == "mp4" else "image/jpeg" if up[:2] == b"\xff\xd8" else "image/png"), up
            v = self.videos.get(key)
            if v is None:
                return None
            if ext == "png":
                return "image/png", media.png(120, 90, media.colour("video%d" % key))
            return "video/mp4", media.mp4("video %d" % key, self.sound_duration(self.sounds.get(v["voice"], {})))
        if kind == "avatar" and ext == "png" and key in self.users:
            return "image/png", media.png(64, 64, media.colour("user%d" % key))
        if kind == "sound" and key in self.sounds:
            x = self.sounds[key]
            if ext == "png":
                return "image/png", media.png(80, 80, media.colour("sound%d" % key))
            if ext == "wav":
                return "audio/wav", media.wav(self.sound_duration(x), 300 + 40 * (key % 10))
            if ext == "srt":
                return "application/x-subrip", media.srt(x["lines"], x.get("line_seconds", 2) * 1000)
        return None

    def routes(self):
        NP = r"(\d+)-(\d+)\.json"
        return [
            ("POST", r"/account/report-device", self.report_device),
            ("POST", r"/account/create-user", self.create_user),
            ("GET", r"/video/list-(hot|new)/" + NP, lambda r, k, a, b: self.list_videos(r, k, int(a), int(b))),
            ("GET", r"/video/list-my-video/" + NP, lambda r, a, b: self.my_videos(r, int(a), int(b))),
            ("GET", r"/video/list-user-video/(\d+)/" + NP, lambda r, u, a, b: self.user_videos(r, int(u), int(a), int(b))),
            ("GET", r"/video/(\d+)/(up|play|forward|report|delete)", lambda r, v, op: self.video_op(r, int(v), op)),
            ("POST", r"/video/post", self.video_post),
            ("GET", r"/comment/list-video-comment/(\d+)/" + NP, lambda r, v, a, b: self.list_comments(r, int(v), int(a), int(b))),
            ("POST", r"/comment/post", self.comment_post),
            ("GET", r"/voice/list-category", self.list_category),
            ("GET", r"/voice/category/(\d+)/" + NP, lambda r, c, a, b: self.category_sounds(r, int(c), int(a), int(b))),
            ("GET", r"/voice/list-recommend", self.list_recommend),
            ("GET", r"/share/(\d+)\.html", lambda r, v: self.share_page(r, int(v))),
            ("GET", r"/useprotocol\.html", self.terms_page),
            ("GET", r"/files/(video|avatar|sound)/([\w.]+)", self.file),
        ]
