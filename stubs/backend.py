#!/usr/bin/env python3
"""Stand-in for the conference backend (the real one can't be had here): a small HTTP server on
127.0.0.1 that keeps real state, loaded from a JSON data file that a user can edit (the event data
is read again whenever the file changes). It answers the RPC paths the app builds
(POST /rpc/<method>, body {"method": ..., "params": [...]}), the event packages of a container
(GET /packages/<appId>.zip) and the search path that twitter4j calls (GET /1.1/search/tweets.json).

    python3 stubs/backend.py [--port 8765] [--data stubs/backend-data.json]
"""
import argparse, io, json, os, threading, time, uuid, zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

LOCK = threading.Lock()


class Backend:
    def __init__(self, path):
        self.path, self.mtime, self.data = path, None, {}
        self.speakouts, self.flags, self.events, self.checkins, self.sessions = [], [], [], [], {}
        self.reload()
        self.speakouts = list(self.data.get('speakOuts', []))

    def reload(self):
        mtime = os.path.getmtime(self.path)
        if mtime != self.mtime:
            with open(self.path, encoding='utf-8') as f:
                self.data = json.load(f)
            self.mtime = mtime

    def attendee(self, token):
        return self.sessions.get(token, '')

    # --- RPC methods: each gets the request's positional params and its appId header ---
    def getDataUpdate(self, app, version, locale):
        held, current = int(version), self.data['dataVersion']
        if held >= current:
            return {'updateType': 'none'}
        kind = 'full' if held < self.data.get('fullSince', 1) else 'incremental'
        return {'updateType': kind, 'version': current, 'tables': self.data['tables']}

    def login(self, app, login, password):
        for a in self.data.get('accounts', []):
            if a['login'] == login and a['password'] == password:
                token = uuid.uuid4().hex
                self.sessions[token] = a['attendeeId']
                return {'attendeeId': a['attendeeId'], 'sessionToken': token, 'authToken': token}
        raise Refused(401, 'wrong login or password')

    def getSpeakOuts(self, app, token, table, table_id, since, limit):
        rows = sorted((s for s in self.speakouts if s['sentTime'] > int(since)), key=lambda s: -s['sentTime'])
        rows = rows[:int(limit)] if int(limit) > 0 else rows
        newest = max([int(since)] + [s['sentTime'] for s in rows])
        return {'SpeakOuts': rows, 'vintageTimestamp': str(newest)}

    def submitSpeakOut(self, app, token, content, table, table_id):
        speakout = {'speakoutId': uuid.uuid4().hex, 'attendeeId': self.attendee(token), 'content': content,
                    'sentTime': int(time.time()), 'tableReference': table, 'tableId': table_id, 'qmActive': 1}
        self.speakouts.append(speakout)
        return {'speakoutId': speakout['speakoutId']}

    def deleteSpeakOut(self, app, token, speakout_id):
        for s in self.speakouts:
            if s['speakoutId'] == speakout_id:
                if s['attendeeId'] != self.attendee(token):
                    raise Refused(403, 'not your speak out')
                s['qmActive'], s['sentTime'] = 0, int(time.time())
                return {'SpeakOuts': [s], 'vintageTimestamp': str(s['sentTime'])}
        raise Refused(404, 'no such speak out')

    def flagContent(self, app, token, kind, object_id, reason):
        self.flags.append({'attendeeId': self.attendee(token), 'type': kind, 'id': object_id, 'reason': reason})
        return {'flagged': True}

    def submitEvent(self, app, token, base, source, condition, extended):
        self.events.append({'attendeeId': self.attendee(token), 'base': base, 'source': source,
                            'condition': condition, 'extended': extended})
        return {'received': True}

    def checkInSession(self, app, token, pin):
        session = self.data.get('sessionPins', {}).get(pin)
        if session is None:
            raise Refused(404, 'no session has that pin')
        self.checkins.append({'attendeeId': self.attendee(token), 'sessionId': session})
        return {'sessionId': session}

    def getEvents(self, app):
        return {'events': [{k: e[k] for k in ('appId', 'name')} for e in self.data.get('containerEvents', [])]}

    def social(self, component, object_id, user):
        likes, liked, comments = 0, False, []
        for e in self.events:
            if e['base'].get('Category') != 'Social' or e['source'].get('ComponentType') != component \
                    or e['source'].get('ComponentID') != object_id:
                continue
            value = e['extended'].get('Value')
            action = value.get('Action') if isinstance(value, dict) else e['condition'].get('Condition')
            if action == 'Like':
                likes, liked = likes + 1, liked or e['attendeeId'] == user
            elif action == 'Unlike':
                likes, liked = likes - 1, liked and e['attendeeId'] != user
            elif action == 'Comment':
                comments.append({'id': value.get('Id') or uuid.uuid4().hex, 'attendeeId': e['attendeeId'],
                                 'time': e['base'].get('EventDateTime'), 'comment': value.get('Content')})
        return likes, liked, comments

    def getSocialStatus(self, app, token, component, ids):
        out = []
        for object_id in ids:
            likes, liked, comments = self.social(component, object_id, self.attendee(token))
            out.append({'id': object_id, 'likesCount': likes, 'commentsCount': len(comments), 'status': liked})
        return {'SocialStatus': out}

    def getComments(self, app, token, component, object_id):
        return {'Comments': self.social(component, object_id, self.attendee(token))[2]}

    # --- twitter4j's search ---
    def search(self, query):
        terms = [t.lower() for t in query.get('q', [''])[0].replace(' OR ', ' ').split()]
        max_id = int(query.get('max_id', ['0'])[0] or 0)
        count = int(query.get('count', ['15'])[0])
        tweets = sorted((t for t in self.data.get('tweets', [])
                         if any(term in t['text'].lower() for term in terms) and (not max_id or t['id'] <= max_id)),
                        key=lambda t: -t['id'])[:count]
        statuses = [{'id': t['id'], 'id_str': str(t['id']), 'text': t['text'],
                     'created_at': time.strftime('%a %b %d %H:%M:%S +0000 %Y', time.gmtime(t['time'])),
                     'user': {'id': abs(hash(t['screenName'])) % 10 ** 9, 'name': t['name'], 'screen_name': t['screenName'],
                              'profile_image_url': t.get('image', ''), 'profile_image_url_https': t.get('image', '')}}
                    for t in tweets]
        return {'statuses': statuses, 'search_metadata': {'count': count, 'query': query.get('q', [''])[0]}}

    def package(self, app_id):
        for e in self.data.get('containerEvents', []):
            if e['appId'] == app_id:
                buffer = io.BytesIO()
                with zipfile.ZipFile(buffer, 'w') as z:
                    z.writestr('event.xml', e['config'])
                return buffer.getvalue()
        return None


class Refused(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status = status


class Handler(BaseHTTPRequestHandler):
    backend = None

    def reply(self, status, body, kind='application/json'):
        data = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        method = self.path.rsplit('/', 1)[-1]
        body = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or b'{}')
        handler = getattr(self.backend, method, None) if self.path.startswith('/rpc/') else None
        if handler is None:
            return self.reply(404, {'error': 'no method ' + method})
        try:
            with LOCK:
                self.backend.reload()
                self.reply(200, handler(self.headers.get('appId'), *body.get('params', [])))
        except Refused as e:
            self.reply(e.status, {'error': str(e)})
        except (TypeError, ValueError, KeyError) as e:
            self.reply(400, {'error': repr(e)})

    def do_GET(self):
        url = urlparse(self.path)
        with LOCK:
            self.backend.reload()
            if url.path == '/1.1/search/tweets.json':
                return self.reply(200, self.backend.search(parse_qs(url.query)))
            if url.path.startswith('/packages/') and url.path.endswith('.zip'):
                package = self.backend.package(url.path[len('/packages/'):-4])
                if package is not None:
                    return self.reply(200, package, 'application/zip')
            if url.path == '/state':
                b = self.backend
                return self.reply(200, {'speakOuts': b.speakouts, 'flags': b.flags, 'events': b.events,
                                        'checkins': b.checkins})
        self.reply(404, {'error': 'not found'})

    def log_message(self, format, *args):
        pass


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser()
    parser.add_argument('--port', type=int, default=8765)
    parser.add_argument('--data', default=os.path.join(here, 'backend-data.json'))
    args = parser.parse_args()
    Handler.backend = Backend(args.data)
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    print('backend stand-in on http://127.0.0.1:%d' % args.port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
