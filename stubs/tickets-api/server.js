// Stand-in for the tickets web API, which can't be had here: a small HTTP server on this machine
// serving GET /qa/tickets/provenue/tickets?orderId=..&orderId=..[&mlb=..] from orders.json.
// It answers 401 unless "Authorization: Bearer <token>" carries the token it was started with,
// and 404 when none of the orders asked for is known.
// Usage: node stubs/tickets-api/server.js [--token TOKEN] [--port 3000]
const fs = require('fs');
const http = require('http');
const path = require('path');

const args = process.argv.slice(2);
const option = (name, fallback) => (args.includes(`--${name}`) ? args[args.indexOf(`--${name}`) + 1] : fallback);
const token = option('token', 'local-token');
const port = Number(option('port', 3000));
const orders = JSON.parse(fs.readFileSync(path.join(__dirname, 'orders.json'), 'utf8'));

http.createServer((req, res) => {
  const send = (status, body) => {
    res.writeHead(status, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify(body));
  };
  const url = new URL(req.url, 'http://localhost');
  if (req.method !== 'GET' || url.pathname !== '/qa/tickets/provenue/tickets') {
    return send(404, { error: 'no such resource' });
  }
  if (req.headers.authorization !== `Bearer ${token}`) {
    return send(401, { error: 'invalid or expired token' });
  }
  const orderIds = url.searchParams.getAll('orderId').filter((id) => orders[id]);
  if (orderIds.length === 0) {
    return send(404, { error: 'no tickets for these orders' });
  }
  const tickets = orderIds.flatMap((id) => orders[id]);
  send(200, { data: { tickets }, metadata: { ticketCount: tickets.length, orderIds } });
}).listen(port, '127.0.0.1', () => console.log(`tickets API stand-in on http://localhost:${port}/qa`));
