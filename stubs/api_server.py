#!/usr/bin/env python3
"""Stands in for the app's API server: the endpoints that Apis calls, for runs on this machine.

Usage: python3 stubs/api_server.py [port]   (8080 when none is given)
Users, roles and items come from data.json beside this file; changes are held in memory only.
Each image is served at /images/<rrggbb>.png as a small PNG of that solid colour.
"""
import json
import os
import secrets
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PAGE_SIZE = 3
PROFILE = ('user_id', 'role_id', 'role', 'privileges', 'email', 'salutation', 'middle_name', 'last_name',
           'gender', 'dob', 'image', 'street_name', 'street_number', 'mobile_number', 'phone_number')
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json')) as f:
    DATA = json.load(f)


def reply(status, message, result=None):
    return {'status': status, 'message': message, 'result': result}


def find_user(key, value):
    return next((u for u in DATA['users'] if value and u[key] == value), None)


def signup(body, host):
    if not body.get('first_name') or not body.get('email'):
        return reply(0, 'first_name and email are required')
    if find_user('email', body['email']):
        return reply(0, 'This email is already registered')
    user = {k: str(body.get(k, '')) for k in ('first_name', 'email', 'mobile_number', 'parent_id', 'role_id')}
    user.update(user_id=str(1 + max(int(u['user_id']) for u in DATA['users'])),
                password=secrets.token_hex(4), tokens=[])
    DATA['users'].append(user)
    print(f"signed up {user['email']} with password {user['password']}", flush=True)
    return reply(1, 'Signed up', {'user_id': user['user_id']})


def app_login(body, host):
    user = find_user('email', body.get('email'))
    if not user or user['password'] != body.get('password'):
        return reply(0, 'Wrong email or password')
    role = next((r['role_name'] for r in DATA['roles'] if r['role_id'] == user['role_id']), '')
    return reply(1, 'Logged in', {k: user.get(k, role if k == 'role' else '') for k in PROFILE})


def get_inventory(body, host):
    start = (int(body.get('page', 1)) - 1) * PAGE_SIZE
    url = lambda colour: f'http://{host}/images/{colour}.png' if colour else ''
    return reply(1, 'Inventory', [
        dict(item, main_image=url(item['main_image']), images=[{'img': url(c)} for c in item['images']])
        for item in (DATA['items'][start:start + PAGE_SIZE] if start >= 0 else [])])


def get_roles(body, host):
    return reply(1, 'Roles', [{'role_id': r['role_id'], 'role_name': r['role_name']}
                              for r in DATA['roles'] if r['parent_id'] == str(body.get('role_id'))])


def save_device_token(body, host):
    user = find_user('user_id', body.get('user_id'))
    if not user or not body.get('token'):
        return reply(0, 'Unknown user or empty token')
    if body['token'] not in user['tokens']:
        user['tokens'].append(body['token'])
    return reply(1, 'Token saved')


def remove_device_token(body, host):
    user = find_user('user_id', body.get('user_id'))
    if not user or body.get('token') not in user['tokens']:
        return reply(0, 'Unknown user or token not saved')
    user['tokens'].remove(body['token'])
    return reply(1, 'Token removed')


def solid_png(rgb, size=64):
    chunk = lambda kind, data: struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    rows = b''.join(b'\0' + rgb * size for _ in range(size))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):
    def send(self, code, data, kind):
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        endpoint = globals().get(self.path.rsplit('/', 1)[-1]) if self.path.startswith('/api/') else None
        if endpoint not in (signup, app_login, get_inventory, get_roles, save_device_token, remove_device_token):
            return self.send(404, b'{"status":0,"message":"Not found"}', 'application/json')
        try:
            body = json.loads(self.rfile.read(int(self.headers.get('Content-Length', 0))) or b'{}')
        except ValueError:
            return self.send(400, b'{"status":0,"message":"Malformed JSON"}', 'application/json')
        self.send(200, json.dumps(endpoint(body, self.headers['Host'])).encode(), 'application/json')

    def do_GET(self):
        name = self.path.rsplit('/', 1)[-1]
        try:
            self.send(200, solid_png(bytes.fromhex(name[:-4])), 'image/png')
        except ValueError:
            self.send(404, b'', 'image/png')


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print(f'API stub on http://127.0.0.1:{port}/api/', flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
