"""Stub backend: stands in for the joke-post API (/api/api_open.php on api.example, api.sample.example,
api.demo-app.example, api.app-portal.example) and its settings call (app.settings-host.example/setting), with the
guide page and the APK that the download dialog points at.

Requests carry c/a parameters as com.drararel.www.http.RequestParams builds them. The video list pages by the
cursor the client sends back (its "maxtime" holds the "maxid" of the previous answer: posts older than it);
comments page by "lastcid" with "hot" on the first page; votes and comment likes are counted.
"""
import re

FILES = "http://www.app-portal.example/files/joke"
SHARE = "http://www.app-portal.example/share/joke"


def as_int(text, default=0):
    try:
        return int(str(text).strip())
    except (TypeError, ValueError):
        return default


class JokeApi:
    def __init__(self, store):
        self.s = store
        d = store.data
        self.users = {u["id"]: u for u in d["joke_users"]}
        self.posts = {p["id"]: p for p in d["jokes"]}
        self.comments = {c["id"]: c for c in d["joke_comments"]}
        self.settings = d["settings"]
        self.votes = []

    # ---- json shapes
    def user_json(self, uid):
        u = self.users[uid]
        return {"id": str(uid), "username": u["name"], "sex": u.get("sex", "m"),
                "profile_image": "%s/u%d.png" % (FILES, uid) if u.get("avatar", True) else "",
                "weibo_uid": u.get("weibo_uid", ""), "qq_uid": u.get("qq_uid", ""), "qzone_uid": "",
                "personal_page": "%s/user/%d.html" % (SHARE, uid)}

    def comment_json(self, c):
        pre = self.comments.get(c.get("reply_to", 0))
        j = {"id": str(c["id"]), "data_id": str(c["post"]), "status": 0, "content": c["content"], "ctime": c["ctime"],
             "like_count": str(c["like_count"]), "voiceuri": "", "voicetime": "0",
             "precid": str(pre["id"]) if pre else "0", "preuid": str(pre["user"]) if pre else "0",
             "user": self.user_json(c["user"]),
             "precmt": {"id": str(pre["id"]), "content": pre["content"], "user": self.user_json(pre["user"])} if pre else ""}
        if c.get("voicetime"):
            j["voiceuri"] = "%s/cv_%d.wav" % (FILES, c["id"])
            j["voicetime"] = str(c["voicetime"])
        return j

    def post_comments(self, pid):
        return sorted((c for c in self.comments.values() if c["post"] == pid), key=lambda c: -c["id"])

    def post_json(self, p):
        pid, u = p["id"], self.users[p["user"]]
        cms = self.post_comments(pid)
        best = sorted((c for c in cms if c["like_count"] > 0), key=lambda c: (-c["like_count"], -c["id"]))[:1]
        cover = "%s/%d_2.png" % (FILES, pid)
        j = {"id": str(pid), "mid": str(pid), "type": str(p["type"]), "text": p["text"], "name": u["name"],
             "user_id": str(p["user"]), "profile_image": "%s/u%d.png" % (FILES, p["user"]),
             "create_time": p["create_time"], "passtime": p.get("passtime", p["create_time"]),
             "love": str(p["love"]), "cai": str(p["cai"]), "repost": str(p["repost"]), "comment": str(len(cms)),
             "favourite": str(p.get("favourite", 0)), "weixin_url": "%s/%d.html" % (SHARE, pid),
             "url": "%s/%d.html" % (SHARE, pid), "sina_v": "1" if u.get("v") else "0", "jie_v": "0",
             "themes": [{"theme_id": str(t["id"]), "theme_type": str(t.get("type", 1)), "theme_name": t["name"]}
                        for t in p.get("themes", [])],
             "top_cmt": [self.comment_json(c) for c in best]}
        if p["type"] in (10, 41):
            j.update({"image2": cover, "cdn_img": cover, "is_gif": "0", "gifFistFrame": "",
                      "width": str(p.get("width", 480)), "height": str(p.get("height", 360))})
        if p["type"] == 41:
            j.update({"videouri": "%s/%d.mp4" % (FILES, pid), "videotime": str(p["videotime"]),
                      "playcount": str(p["playcount"]), "playfcount": str(p["playcount"])})
        if j["themes"]:
            j.update({"theme_id": j["themes"][0]["theme_id"], "theme_type": j["themes"][0]["theme_type"],
                      "theme_name": j["themes"][0]["theme_name"]})
        return j

    # ---- c=video a=list
    def video_list(self, req):
        per = as_int(req.param("per"), 20) or 20
        ptype = as_int(req.param("type"), 0)
        cursor = as_int(req.param("maxtime"), 0)
        with self.s.lock:
            posts = sorted((p for p in self.posts.values() if not ptype or p["type"] == ptype), key=lambda p: -p["id"])
            after = [p for p in posts if not cursor or p["id"] < cursor][:per]
            last = after[-1] if after else self.posts.get(cursor)
            info = {"count": len(posts), "maxid": last["id"] if last else 0, "page": as_int(req.param("page"), 1),
                    "maxtime": self.s.epoch(last["create_time"]) if last else 0}
            return {"info": info, "list": [self.post_json(p) for p in after]}

    # ---- c=data a=love|cai
    def vote(self, req, action):
        with self.s.lock:
            p = self.posts.get(as_int(req.param("id")))
            if p is None:
                return {"code": 0, "msg": "帖子不存在"}
            p[action] += 1
            self.votes.append({"post": p["id"], "action": action, "udid": req.param("udid", ""), "from": req.param("tj_from", "")})
            return {"code": 1, "id": str(p["id"]), "love": str(p["love"]), "cai": str(p["cai"])}

    def play_count(self, req):
        with self.s.lock:
            p = self.posts.get(as_int(req.param("id")))
            if p is None:
                return {"code": 0, "msg": "帖子不存在"}
            p["playcount"] += 1
            return {"code": 1, "id": str(p["id"]), "playcount": str(p["playcount"])}

    # ---- c=comment
    def comment_list(self, req):
        per = as_int(req.param("per"), 20) or 20
        lastcid = as_int(req.param("lastcid"), 0)
        with self.s.lock:
            pid = as_int(req.param("data_id"))
            if pid not in self.posts:
                return {"total": 0, "hot": [], "data": []}
            cms = self.post_comments(pid)
            data = [c for c in cms if not lastcid or c["id"] < lastcid][:per]
            out = {"total": len(cms), "data": [self.comment_json(c) for c in data]}
            if req.param("hot") == "1" and not lastcid:
                hot = sorted((c for c in cms if c["like_count"] > 0), key=lambda c: (-c["like_count"], -c["id"]))[:3]
                out["hot"] = [self.comment_json(c) for c in hot]
            return out

    def comment_like(self, req, action):
        with self.s.lock:
            c = self.comments.get(as_int(req.param("cid")))
            if c is None:
                return {"code": 0, "msg": "评论不存在"}
            c["like_count"] = c["like_count"] + 1 if action == "like" else max(0, c["like_count"] - 1)
            return {"code": 1, "cid": str(c["id"]), "like_count": str(c["like_count"])}

    def api_open(self, req):
        c, a = req.param("c", ""), req.param("a", "")
        if c == "video" and a == "list":
            return self.video_list(req)
        if c == "data" and a in ("love", "cai"):
            return self.vote(req, a)
        if c == "data" and a == "playcount":
            return self.play_count(req)
        if c == "comment" and a == "dataList":
            return self.comment_list(req)
        if c == "comment" and a in ("like", "unlike"):
            return self.comment_like(req, a)
        return 400, {"code": 0, "msg": "unknown c=%s a=%s" % (c, a)}

    # ---- settings, guide, download, files
    def setting(self, req):
        s = self.settings.get(req.param("app", ""))
        if s is None:
            return 404, {"msg": "unknown app"}
        return {"title": s["title"], "message": s["message"], "apk_url": "http://www.app-portal.example/download/%s.apk?app=%s" % (s["apk"], req.param("app"))}

    def guide(self, req):
        links = "".join('<p><a href="/download/%s.apk">%s</a> %s</p>' % (s["apk"], self.s.esc(s["title"]), self.s.esc(s["message"]))
                        for s in self.settings.values())
        return self.s.html("下载客户端", links)

    def download(self, req, name):
        import media
        for s in self.settings.values():
            if s["apk"] == name:
                return "application/vnd.android.package-archive", media.apk(s["package"], s["title"], s["version"])
        return None

    def share_page(self, req, pid):
        p = self.posts.get(pid)
        if p is None:
            return None
        j = self.post_json(p)
        return self.s.html(j["name"], "<p>%s</p><img src=\"%s\"><p>%s 顶 · %s 踩</p>" % (self.s.esc(p["text"]), j.get("image2", ""), j["love"], j["cai"]))

    def file(self, req, name):
        import media
        m = re.fullmatch(r"(u|cv_)?(\d+)(_\d)?\.(png|mp4|wav)", name)
        if not m:
            return None
        prefix, key, ext = m.group(1), int(m.group(2)), m.group(4)
        if prefix == "u" and ext == "png" and key in self.users:
            return "image/png", media.png(64, 64, media.colour("juser%d" % key))
        if prefix == "cv_" and ext == "wav" and self.comments.get(key, {}).get("voicetime"):
            return "audio/wav", media.wav(self.comments[key]["voicetime"], 500)
        p = self.posts.get(key) if prefix is None else None
        if p is not None and ext == "png" and p["type"] in (10, 41):
            w, h = p.get("width", 480), p.get("height", 360)
            return "image/png", media.png(max(1, w // 4), max(1, h // 4), media.colour("joke%d" % key))
        if p is not None and ext == "mp4" and p["type"] == 41:
            return "video/mp4", media.mp4("joke %d" % key, p["videotime"])
        return None

    def routes(self):
        return [
            ("GET POST", r"/api/api_open\.php", self.api_open),
            ("GET", r"/setting", self.setting),
            ("GET", r"/guide/guide\.html", self.guide),
            ("GET", r"/download/([\w-]+)\.apk", self.download),
            ("GET", r"/share/joke/(\d+)\.html", lambda r, p: self.share_page(r, int(p))),
            ("GET", r"/files/joke/([\w.]+)", self.file),
        ]
