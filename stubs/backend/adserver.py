"""Stub backend: stands in for the ad server (http://sprite.example/ad/, com.zaldarel.sdk.http.HttpManager).

appentry.php answers the switches of the entry types asked for (on when an ad set of that type holds live ads),
get.php the ad set of a type in the shape ElvesInfoParser reads (its adResList, adResPlay and prepareRes built
from the set's live ads), report.php keeps each report (clicks by GET, batched impressions by POST, checked
against the SDK's auth) and answers {"status":99,...}. It also serves each ad's picture, landing page and APK.
Answers wrap the data as {"status":99,"return":{"data":...}} (JsonHeaderParser).
"""
import hashlib
import json
import re
import time
import urllib.parse

BASE = "http://sprite.example/ad"


def md5(text):
    return hashlib.md5(text.encode("utf-8")).hexdigest()


def auth_of(params):
    """ReportHelper.getAuthFromParams: md5 over sorted key+value, cut, hashed again and cut."""
    m = md5("".join(k + v for k, v in sorted(params.items())))
    m = md5(m[23:27] + m[4:8])
    return m[23:27] + m[4:8]


def ok(data):
    return {"status": 99, "return": {"data": data, "message": ""}}


def fail(message, status=1):
    return {"status": status, "return": {"message": message}}


def lenient_object(text):
    """A report entry as the SDK stores it: JSON, or {k:v,...} with bare keys and values."""
    try:
        return json.loads(text)
    except (TypeError, ValueError):
        body = str(text).strip().strip("{}")
        return dict(p.split(":", 1) for p in body.split(",") if ":" in p)


class AdServer:
    def __init__(self, store):
        self.s = store
        self.sets = store.data["ad_sets"]
        self.reports = []
        self.devices = {}

    def live_ads(self, adset):
        return [a for a in adset["ads"] if a.get("active")]

    def count(self, ad_id, rtype):
        return sum(1 for r in self.reports if r.get("adresid") == ad_id and str(r.get("reporttype")) == rtype)

    def res_json(self, ad, temp_id):
        aid = ad["adId"]
        land = "%s/land/%s.html" % (BASE, aid)
        # The forms ListenerManager opens by: a download, the market, the phone's browser, else the SDK's web page.
        dest = {"down": "down@%s/apk/%s.apk" % (BASE, aid), "store": "store@market://details?id=%s" % ad.get("package", ""),
                "browser": "browser@" + land}.get(ad["dest"], land)
        return {"adId": aid, "title": ad["title"], "desc": ad["desc"], "pic": "%s/res/%s.png" % (BASE, aid), "html": land,
                "home": land, "isGif": "0", "butName": ad["butName"], "gpsLevel": "0", "header": "", "destType": ad["dest"],
                "destAddr": dest, "checkNew": "0", "interActive": "0", "tempId": temp_id, "showType": "1",
                "other": {"score": ad.get("score", "0"), "updatetime": ad.get("updatetime", "2015-08-24"), "price": "0",
                          "pricelimit": "0", "detail": ad["desc"]},
                "timesLove": "0", "timesHate": "0", "timesComment": "0", "timesForward": "0",
                "timesHome": str(self.count(aid, "2")), "timesVote": "0", "timesDown": str(self.count(aid, "4"))}

    # ---- appentry.php
    def appentry(self, req):
        types = [t for t in req.param("entrys", "").split(",") if t.strip()]
        if not types:
            return fail("entrys missing")
        key = md5("%s|%s" % (req.client, req.headers.get("User-Agent", "")))[:16]
        with self.s.lock:
            self.devices[key] = self.devices.get(key, 0) + 1
            entry = {}
            for t in types:
                adset = self.sets.get(t.strip())
                on = adset is not None and bool(self.live_ads(adset))
                entry[t.strip()] = {"status": "1" if on else "0", "demo": adset["version"] if on else ""}
        return ok({"slient": "0", "devKey": key, "appSource": "stub-" + str(len(self.devices)), "entry": entry})

    # ---- get.php
    def get(self, req):
        etype = req.param("entrytype", "")
        with self.s.lock:
            adset = self.sets.get(etype)
            ads = self.live_ads(adset) if adset else []
            if not ads:
                return fail("no adverts for entry type %s" % etype)
            temp_id = next(iter(adset["entrySet"]["tempParams"]))
            ress = {a["adId"]: self.res_json(a, temp_id) for a in ads}
            order = [a["adId"] for a in sorted(ads, key=lambda a: -int(a.get("score", "0")))]
            data = {k: adset[k] for k in ("posID", "corpID", "posType", "downWarn", "onlineParams", "entrySet")}
            data.update({"maxResID": max(ress, key=int), "demo": adset["version"], "adResList": ress, "adResPlay": order,
                         "prepareRes": {"pic": [r["pic"] for r in ress.values()], "html": [r["html"] for r in ress.values()]},
                         "adPosType": [{"posTypeId": adset["posType"], "typeName": adset["entrySet"]["entryName"], "typeIcon": "",
                                        "moduleKey": "ad" + etype, "selected": "1", "sortIndex": "0"}]})
            return ok(data)

    # ---- report.php
    def keep(self, entry, via):
        entry = {k: str(v) for k, v in entry.items()}
        entry["via"], entry["received"] = via, str(int(time.time()))
        self.reports.append(entry)

    def report(self, req):
        with self.s.lock:
            if req.method == "POST":
                if req.param("batchreport") != "1":
                    return fail("batchreport missing")
                if req.query.get("auth") != auth_of({"uniquetotal": req.query.get("uniquetotal", "")}):
                    return fail("auth mismatch", -1)
                try:
                    items = json.loads(req.form.get("batchdata", "[]"))
                except ValueError:
                    return fail("batchdata is not a JSON array")
                for item in items:
                    self.keep(lenient_object(item) if isinstance(item, str) else item, "batch")
                return {"status": 99, "return": {"data": {"saved": len(items), "total": len(self.reports)}}}
            params = dict(urllib.parse.parse_qsl(req.raw_query, keep_blank_values=True))
            if not params.get("adresid") or not params.get("reporttype"):
                return fail("adresid and reporttype are required")
            if params["reporttype"] == "2" and params.get("auth") != auth_of({k: v for k, v in params.items() if k != "auth"}):
                return fail("auth mismatch", -1)
            self.keep(params, "single")
            return {"status": 99, "return": {"data": {"saved": 1, "total": len(self.reports),
                                                      "clicks": self.count(params["adresid"], "2")}}}

    # ---- ad files
    def find(self, aid):
        for adset in self.sets.values():
            for a in adset["ads"]:
                if a["adId"] == aid:
                    return a
        return None

    def picture(self, req, aid):
        import media
        return ("image/png", media.png(110, 80, media.colour("ad" + aid))) if self.find(aid) else None

    def landing(self, req, aid):
        a = self.find(aid)
        if a is None:
            return None
        action = ('<p><a href="%s/apk/%s.apk">%s</a></p>' % (BASE, aid, self.s.esc(a["butName"]))) if a["dest"] == "down" else ""
        return self.s.html(a["title"], '<img src="%s/res/%s.png"><p>%s</p>%s' % (BASE, aid, self.s.esc(a["desc"]), action))

    def apk(self, req, aid):
        import media
        a = self.find(aid)
        if a is None or a["dest"] != "down":
            return None
        return "application/vnd.android.package-archive", media.apk(a["package"], a["title"], a["version"])

    def routes(self):
        return [
            ("GET", r"/ad/appentry\.php", self.appentry),
            ("GET", r"/ad/get\.php", self.get),
            ("GET POST", r"/ad/report\.php", self.report),
            ("GET", r"/ad/res/(\d+)\.png", self.picture),
            ("GET", r"/ad/land/(\d+)\.html", self.landing),
            ("GET", r"/ad/apk/(\d+)\.apk", self.apk),
        ]
