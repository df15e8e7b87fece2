"""Stand-in for the dedicated functionary and payslip applications, which can't be had here.

Run: python3 stubs/dedicated_application.py. On localhost:8090, it prints each POST and answers its size.
"""
from http.server import BaseHTTPRequestHandler, HTTPServer


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers["Content-Length"]))
        print(self.path, body.decode(), flush=True)
        self.send_response(200)
        self.end_headers()
        self.wfile.write(f"{len(body)} octets reçus".encode())


HTTPServer(("localhost", 8090), Handler).serve_forever()
