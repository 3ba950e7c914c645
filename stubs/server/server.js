// Stand-in for the Selnotec messenger backend, which these machines lack. It serves every endpoint
// of the app's Retrofit APIs (data/remote/api), the avatar downloads and the Socket.IO events, on
// HTTPS for the three host names the app uses (mapped to loopback by the JVM's hosts file). All
// state is kept in memory and every answer is computed from it.
//
//   node server.js            listens on 127.0.0.1:443 with the certificate in $STUB_CERT_DIR
//
// One-time login codes are decided here and printed on stdout as "OTP <login> <code>".
// POST /__stub/expire ends every access token now, so a client can be seen refreshing.
// POST /__stub/hold?match=TEXT keeps back the answers to requests whose path and query contain TEXT
// (each computed on arrival and printed as "HELD <url>") until POST /__stub/release sends them.
'use strict';

const https = require('https');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');
const Busboy = require('busboy');
const { Server } = require('socket.io');

const CERT_DIR = process.env.STUB_CERT_DIR || path.join(__dirname, '..', '..', 'target', 'stub');
const HOST = process.env.STUB_HOST || '127.0.0.1';
const PORT = Number(process.env.STUB_PORT || 443);
const ACCESS_TTL_MS = Number(process.env.STUB_ACCESS_TTL || 600) * 1000;

// ---- state ----
const users = new Map();        // id -> user
const sessions = new Map();     // id -> session
const otps = new Map();         // login -> code
const chats = new Map();        // id -> chat
const messages = [];            // every message, ids ascending
const contacts = new Map();     // userId -> Map(targetId -> { customName, createdAt })
const blacklist = new Map();    // userId -> Map(targetId -> createdAt)
const files = new Map();        // fileId -> { userId, mime, data }
let nextMessageId = 1;

const now = () => new Date().toISOString();
const newId = () => crypto.randomUUID();
const token = () => crypto.randomBytes(24).toString('hex');

const DEFAULT_PERMISSIONS = {
  is_searchable: true,
  allow_message_forwarding: true,
  allow_messages_from_non_contacts: true,
  show_profile_photo_to_non_contacts: true,
  last_seen_visibility: 0,
  show_bio_to_non_contacts: true,
  show_stories_to_non_contacts: true,
  allow_server_chats: true,
  public_invite_permission: 0,
  group_invite_permission: 0,
  call_permission: 0,
  force_auto_delete_messages_in_private: false,
  max_message_auto_delete_seconds: null,
  auto_delete_after_days: null,
};

class HttpError extends Error {
  constructor(code, field, message) { super(message); this.code = code; this.field = field; }
}
const fail = (code, field, message) => { throw new HttpError(code, field, message); };
const ok = (data) => ({ status: 'fine', data });
const done = (message) => ok({ message });

// ---- helpers over the state ----
const userByLogin = (login) => [...users.values()].find((u) => u.login.toLowerCase() === String(login || '').toLowerCase());
const userOr404 = (id) => users.get(id) || fail(404, 'user_id', 'User not found');
const contactsOf = (id) => { if (!contacts.has(id)) contacts.set(id, new Map()); return contacts.get(id); };
const blacklistOf = (id) => { if (!blacklist.has(id)) blacklist.set(id, new Map()); return blacklist.get(id); };
const inContacts = (ownerId, targetId) => contactsOf(ownerId).has(targetId);
const blocked = (ownerId, targetId) => blacklistOf(ownerId).has(targetId);
const avatars = (u) => (u.avatarFileId ? { current: { file_id: u.avatarFileId } } : null);

function canMessage(sender, recipient) {
  if (blocked(recipient.id, sender.id)) return false;
  return recipient.permissions.allow_messages_from_non_contacts || inContacts(recipient.id, sender.id);
}

/** Another user's profile as the viewer may see it. */
function profileFor(target, viewer) {
  const trusted = target.id === viewer.id || inContacts(target.id, viewer.id);
  const p = target.permissions;
  return {
    user_id: target.id,
    login: target.login,
    full_name: target.fullName,
    custom_name: contactsOf(viewer.id).get(target.id)?.customName ?? null,
    bio: trusted || p.show_bio_to_non_contacts ? target.bio : null,
    is_verified: false,
    is_system: false,
    rating: { rating: null, status: 'unavailable' },
    last_seen: Math.max(0, Math.floor((Date.now() - target.lastSeen) / 1000)),
    created_at: target.createdAt,
    avatars: trusted || p.show_profile_photo_to_non_contacts ? avatars(target) : null,
    permissions: {
      you_can_send_message: target.id !== viewer.id && canMessage(viewer, target),
      you_can_public_invite_permission: p.public_invite_permission === 0,
      you_can_group_invite_permission: p.group_invite_permission === 0,
      you_can_call_permission: p.call_permission === 0,
    },
    profile_permissions: {
      is_searchable: p.is_searchable,
      allow_message_forwarding: p.allow_message_forwarding,
      allow_messages_from_non_contacts: p.allow_messages_from_non_contacts,
      allow_server_chats: p.allow_server_chats,
      force_auto_delete_messages_in_private: p.force_auto_delete_messages_in_private,
      max_message_auto_delete_seconds: p.max_message_auto_delete_seconds,
    },
    relationship: {
      is_target_in_contacts_of_current_user: inContacts(viewer.id, target.id),
      is_current_user_in_contacts_of_target: inContacts(target.id, viewer.id),
      is_target_user_blocked_by_current_user: blocked(viewer.id, target.id),
      is_current_user_in_blacklist_of_target: blocked(target.id, viewer.id),
    },
  };
}

function messageFor(m, viewer) {
  return {
    message_id: m.id,
    chat_id: m.chatId,
    sender_id: m.senderId,
    sender_data: profileFor(users.get(m.senderId), viewer),
    content: m.content,
    message_type: m.type,
    is_edited: m.isEdited,
    created_at: m.createdAt,
    updated_at: m.updatedAt,
  };
}

const visibleMessages = (chat, viewer) =>
  messages.filter((m) => m.chatId === chat.id && !m.deletedForAll && !m.deletedFor.has(viewer.id) &&
    m.id > (chat.clearedUpTo[viewer.id] || 0));

function chatOf(chatId, viewer) {
  const chat = chats.get(chatId);
  if (!chat || !chat.members.includes(viewer.id)) fail(404, 'chat_id', 'Chat not found');
  return chat;
}

function page(items, query) {
  const offset = Math.max(0, Number(query.get('offset') || 0));
  const limit = Math.max(1, Number(query.get('limit') || 20));
  return { items: items.slice(offset, offset + limit), has_more: offset + limit < items.length };
}

function openSession(user, req) {
  const s = {
    id: newId(), userId: user.id, access: token(), refresh: token(), accessExp: Date.now() + ACCESS_TTL_MS,
    clientType: req.headers['x-client-type'] || null, userAgent: req.headers['user-agent'] || null,
    ip: req.socket.remoteAddress, createdAt: now(), lastActive: now(), pushToken: null,
  };
  sessions.set(s.id, s);
  user.lastSeen = Date.now();
  return ok({ access_token: s.access, refresh_token: s.refresh, user_id: user.id });
}

function achievementsOf(user) {
  const sent = messages.filter((m) => m.senderId === user.id).length;
  const item = (id, code, name, category, progress, required) => ({
    achievement_id: id, code, name, description: null, icon: null, category, badge_type: 'bronze',
    is_completed: progress >= required, unlocked_at: progress >= required ? user.createdAt : null,
    progress: Math.min(progress, required), required_progress: required,
  });
  const all = [
    item(1, 'first_message', 'First message', 'messaging', sent, 1),
    item(2, 'chatterbox', 'Chatterbox', 'messaging', sent, 100),
    item(3, 'first_contact', 'First contact', 'social', contactsOf(user.id).size, 1),
    item(4, 'face', 'Face of the account', 'profile', user.avatarFileId ? 1 : 0, 1),
  ];
  const items = {};
  for (const a of all) (items[a.category] = items[a.category] || []).push(a);
  return ok({ items });
}

// ---- routes ----
const routes = [];
const route = (method, pattern, handler, open = false) =>
  routes.push({ method, re: new RegExp('^' + pattern.replace(/\{(\w+)\}/g, '(?<$1>[^/]+)') + '$'), handler, open });

route('POST', '/v1/auth/register', ({ body }) => {
  const login = String(body.login || '').trim();
  if (!/^\S{3,64}$/.test(login)) fail(400, 'login', 'Login must be 3 to 64 characters without spaces');
  if (userByLogin(login)) fail(409, 'login', 'Login is already taken');
  if (String(body.password || '').length < 8) fail(400, 'password', 'Password must be at least 8 characters');
  const user = {
    id: newId(), login, password: body.password, fullName: null, bio: null, createdAt: now(),
    avatarFileId: null, permissions: { ...DEFAULT_PERMISSIONS }, lastSeen: Date.now(), invite: body.invite || null,
  };
  users.set(user.id, user);
  return ok({ message: 'Registered', user_id: user.id });
}, true);

route('POST', '/v1/auth/login/password', ({ body, req }) => {
  const user = userByLogin(body.login);
  if (!user || user.password !== body.password) fail(400, 'password', 'Wrong login or password');
  return openSession(user, req);
}, true);

route('POST', '/v1/auth/login/code', ({ body }) => {
  const user = userByLogin(body.login) || fail(404, 'login', 'User not found');
  const code = String(crypto.randomInt(0, 1000000)).padStart(6, '0');
  otps.set(user.login, code);
  console.log(`OTP ${user.login} ${code}`);
  return done('Code sent');
}, true);

route('POST', '/v1/auth/login/verify_code', ({ body, req }) => {
  const user = userByLogin(body.login);
  if (!user || !otps.has(user.login) || otps.get(user.login) !== String(body.otp)) fail(400, 'otp', 'Invalid code');
  otps.delete(user.login);
  return openSession(user, req);
}, true);

// A failed refresh answers 403, not 401, so a client's authenticator doesn't try to refresh it.
route('POST', '/v1/auth/token/refresh', ({ body }) => {
  const s = [...sessions.values()].find((x) => x.refresh === body.refresh_token && x.access === body.access_token);
  if (!s) fail(403, 'refresh_token', 'Invalid refresh token');
  s.access = token();
  s.refresh = token();
  s.accessExp = Date.now() + ACCESS_TTL_MS;
  return ok({ access_token: s.access, refresh_token: s.refresh });
}, true);

route('POST', '/v1/auth/password/change', ({ body, user }) => {
  if (user.password !== body.old_password) fail(400, 'old_password', 'Wrong current password');
  if (String(body.new_password || '').length < 8) fail(400, 'new_password', 'Password must be at least 8 characters');
  user.password = body.new_password;
  return done('Password changed');
});

route('POST', '/v1/auth/sessions/revoke/{session_id}', ({ params, user }) => {
  const s = sessions.get(params.session_id);
  if (!s || s.userId !== user.id) fail(404, 'session_id', 'Session not found');
  sessions.delete(s.id);
  return done('Session revoked');
});

route('POST', '/v1/auth/sessions/revoke_all_except_current', ({ user, session }) => {
  for (const s of [...sessions.values()]) if (s.userId === user.id && s.id !== session.id) sessions.delete(s.id);
  return done('Sessions revoked');
});

route('GET', '/v1/auth/sessions/list', ({ user, session }) => ok({
  sessions: [...sessions.values()].filter((s) => s.userId === user.id).map((s) => ({
    session_id: s.id, client_type: s.clientType, user_agent: s.userAgent, ip_address: s.ip,
    created_at: s.createdAt, last_active_at: s.lastActive, is_current: s.id === session.id,
  })),
}));

route('POST', '/v1/auth/sessions/update_push_token', ({ query, session }) => {
  const fcm = query.get('fcm_token');
  if (!fcm) fail(400, 'fcm_token', 'Push token is required');
  session.pushToken = fcm;
  console.log(`PUSH ${session.id} ${fcm}`);
  return done('Push token updated');
});

route('POST', '/v1/chat/private/create', ({ query, user }) => {
  const target = userOr404(query.get('target_user_id'));
  if (target.id === user.id) fail(400, 'target_user_id', 'Cannot chat with yourself');
  if (blocked(target.id, user.id)) fail(403, 'target_user_id', 'This user has blocked you');
  let chat = [...chats.values()].find((c) => c.members.includes(user.id) && c.members.includes(target.id));
  const status = chat ? 'exists' : 'created';
  if (!chat) {
    chat = { id: newId(), members: [user.id, target.id], createdAt: now(), hiddenFor: new Set(), clearedUpTo: {}, readUpTo: {} };
    chats.set(chat.id, chat);
  }
  chat.hiddenFor.delete(user.id);
  return ok({ chat_id: chat.id, chat_type: 'private', status, message: status === 'created' ? 'Chat created' : 'Chat exists' });
});

route('GET', '/v1/chat/private/list', ({ query, user }) => {
  const list = [...chats.values()].filter((c) => c.members.includes(user.id) && !c.hiddenFor.has(user.id)).map((c) => {
    const visible = visibleMessages(c, user);
    const last = visible[visible.length - 1];
    const other = users.get(c.members.find((m) => m !== user.id));
    return {
      sortKey: last ? last.createdAt : c.createdAt,
      item: {
        chat_id: c.id, chat_type: 'private', chat_companion_ids: [other.id], chat_data: profileFor(other, user),
        last_message: last ? messageFor(last, user) : null, created_at: c.createdAt,
        unread_count: visible.filter((m) => m.senderId !== user.id && m.id > (c.readUpTo[user.id] || 0)).length,
      },
    };
  }).sort((a, b) => (a.sortKey < b.sortKey ? 1 : a.sortKey > b.sortKey ? -1 : 0)).map((x) => x.item);
  return ok(page(list, query));
});

route('GET', '/v1/chat/private/history', ({ query, user }) => {
  const chat = chatOf(query.get('chat_id'), user);
  const before = Number(query.get('before_message_id') || Infinity);
  const limit = Math.max(1, Number(query.get('limit') || 30));
  const older = visibleMessages(chat, user).filter((m) => m.id < before).reverse();
  return ok({ items: older.slice(0, limit).map((m) => messageFor(m, user)), has_more: older.length > limit });
});

route('POST', '/v1/chat/private/message/send', ({ body, user }) => {
  const chat = chatOf(body.chat_id, user);
  const recipient = users.get(chat.members.find((m) => m !== user.id));
  if (!canMessage(user, recipient)) fail(403, 'chat_id', "You can't message this user");
  const content = String(body.content || '').trim();
  if (!content) fail(400, 'content', 'Message is empty');
  const m = {
    id: nextMessageId++, chatId: chat.id, senderId: user.id, content, type: body.message_type || ['text'],
    isEdited: false, createdAt: now(), updatedAt: null, deletedFor: new Set(), deletedForAll: false,
  };
  messages.push(m);
  chat.hiddenFor.clear();
  io.to(`user:${recipient.id}`).emit('chat_private:new_message', messageFor(m, recipient));
  return ok({ message_id: m.id, chat_id: chat.id, created_at: m.createdAt });
});

function ownMessage(body, user) {
  const chat = chatOf(body.chat_id, user);
  const m = visibleMessages(chat, user).find((x) => x.id === Number(body.message_id));
  return m || fail(404, 'message_id', 'Message not found');
}

route('PUT', '/v1/chat/private/message/edit', ({ body, user }) => {
  const m = ownMessage(body, user);
  if (m.senderId !== user.id) fail(403, 'message_id', 'Only your own messages can be edited');
  const content = String(body.content || '').trim();
  if (!content) fail(400, 'content', 'Message is empty');
  m.content = content;
  m.isEdited = true;
  m.updatedAt = now();
  return ok({ message_id: m.id, chat_id: m.chatId, content: m.content, updated_at: m.updatedAt });
});

route('POST', '/v1/chat/private/message/mark-read', ({ body, user }) => {
  const chat = chatOf(body.chat_id, user);
  const visible = visibleMessages(chat, user);
  const upTo = body.mark_all ? (visible.length ? visible[visible.length - 1].id : 0) : Number(body.message_id || 0);
  const before = chat.readUpTo[user.id] || 0;
  const marked = visible.filter((m) => m.senderId !== user.id && m.id > before && m.id <= upTo).length;
  chat.readUpTo[user.id] = Math.max(before, upTo);
  return ok({ chat_id: chat.id, marked_count: marked });
});

route('POST', '/v1/chat/private/message/delete', ({ body, user }) => {
  const m = ownMessage(body, user);
  const forAll = body.delete_for_all === true;
  if (forAll && m.senderId !== user.id) fail(403, 'message_id', 'Only your own messages can be deleted for everyone');
  if (forAll) m.deletedForAll = true; else m.deletedFor.add(user.id);
  return ok({ message_id: m.id, chat_id: m.chatId, deleted_at: now(), delete_for_all: forAll });
});

route('DELETE', '/v1/chat/private/delete', ({ body, user }) => {
  const chat = chatOf(body.chat_id, user);
  chat.hiddenFor.add(user.id);
  chat.clearedUpTo[user.id] = nextMessageId - 1;
  return done('Chat deleted');
});

const blacklistInfo = (ownerId, targetId) => {
  const t = users.get(targetId);
  return { user_id: t.id, login: t.login, full_name: t.fullName, avatars: avatars(t), created_at: blacklistOf(ownerId).get(targetId) };
};

route('GET', '/v1/user/blacklist/list', ({ query, user }) =>
  ok(page([...blacklistOf(user.id).keys()].map((id) => blacklistInfo(user.id, id)), query)));

route('POST', '/v1/user/blacklist/add', ({ body, user }) => {
  const target = (body.user_id ? users.get(body.user_id) : userByLogin(body.login)) || fail(404, 'login', 'User not found');
  if (target.id === user.id) fail(400, 'login', 'You cannot block yourself');
  if (blocked(user.id, target.id)) fail(409, 'login', 'User is already blocked');
  blacklistOf(user.id).set(target.id, now());
  return ok(blacklistInfo(user.id, target.id));
});

route('DELETE', '/v1/user/blacklist/remove', ({ body, user }) => {
  if (!blacklistOf(user.id).delete(body.user_id)) fail(404, 'user_id', 'User is not blocked');
  return done('User unblocked');
});

const contactInfo = (ownerId, targetId) => {
  const t = users.get(targetId);
  const c = contactsOf(ownerId).get(targetId);
  return {
    user_id: t.id, login: t.login, full_name: t.fullName, custom_name: c.customName, friend_code: false,
    created_at: c.createdAt, last_seen_at: new Date(t.lastSeen).toISOString(), avatars: avatars(t),
  };
};

route('GET', '/v1/user/contact/list', ({ query, user }) =>
  ok(page([...contactsOf(user.id).keys()].map((id) => contactInfo(user.id, id)), query)));

route('GET', '/v1/user/contact/count', ({ user }) => ok({ count: contactsOf(user.id).size }));

route('POST', '/v1/user/contact/add', ({ body, user }) => {
  const target = (body.user_id ? users.get(body.user_id) : userByLogin(body.login)) || fail(404, 'login', 'User not found');
  if (target.id === user.id) fail(400, 'login', 'You cannot add yourself');
  if (inContacts(user.id, target.id)) fail(409, 'login', 'Already in your contacts');
  contactsOf(user.id).set(target.id, { customName: body.custom_name || null, createdAt: now() });
  return ok(contactInfo(user.id, target.id));
});

route('DELETE', '/v1/user/contact/remove', ({ body, user }) => {
  if (!contactsOf(user.id).delete(body.user_id)) fail(404, 'user_id', 'Not in your contacts');
  return done('Contact removed');
});

route('PATCH', '/v1/user/contact/update', ({ body, user }) => {
  const c = contactsOf(user.id).get(body.user_id) || fail(404, 'user_id', 'Not in your contacts');
  c.customName = body.custom_name || null;
  return done('Contact updated');
});

route('GET', '/v1/profile/me', ({ user }) => ok({
  user_id: user.id, login: user.login, full_name: user.fullName, bio: user.bio, is_verified: false,
  rating: { rating: null, status: 'unavailable' }, balances: [{ currency: 'SLN', amount: 0 }],
  created_at: user.createdAt, avatars: avatars(user), profile_permissions: user.permissions,
}));

route('PUT', '/v1/profile/edit', ({ body, user }) => {
  if ('full_name' in body) user.fullName = body.full_name ? String(body.full_name).slice(0, 128) : null;
  if ('bio' in body) user.bio = body.bio ? String(body.bio).slice(0, 1024) : null;
  for (const [k, v] of Object.entries(body.profile_permissions || {})) {
    if (!(k in DEFAULT_PERMISSIONS)) fail(400, k, 'Unknown permission');
    user.permissions[k] = v;
  }
  return done('Profile updated');
});

route('GET', '/v1/profile/{user_id}', ({ params, user }) => ok(profileFor(userOr404(params.user_id), user)));

route('POST', '/v1/storage/upload/avatar', ({ upload, user }) => {
  if (!upload || !upload.data.length) fail(400, 'file', 'No file uploaded');
  if (!/^image\//.test(upload.mime)) fail(400, 'file', 'Only images can be avatars');
  const fileId = newId();
  files.set(fileId, { userId: user.id, mime: upload.mime, data: upload.data });
  user.avatarFileId = fileId;
  return ok({ file_id: fileId });
});

route('GET', '/v1/storage/download/avatar/{user_id}', ({ params, query }) => {
  const f = files.get(query.get('file_id'));
  if (!f || f.userId !== params.user_id) fail(404, 'file_id', 'File not found');
  return { raw: f.data, mime: f.mime };
});

route('GET', '/v1/feed/user/search', ({ query, user }) => {
  const q = String(query.get('query') || '').trim().toLowerCase();
  if (!q) return ok({ users: [] });
  const found = [...users.values()].filter((u) => u.id !== user.id && u.permissions.is_searchable &&
    (u.login.toLowerCase().includes(q) || (u.fullName || '').toLowerCase().includes(q)));
  return ok({ users: found.map((u) => ({ user_id: u.id, profile: profileFor(u, user) })) });
});

route('GET', '/v1/achievement/my', ({ user }) => achievementsOf(user));
route('GET', '/v1/achievement/user/{user_id}', ({ params }) => achievementsOf(userOr404(params.user_id)));

route('POST', '/__stub/expire', () => {
  for (const s of sessions.values()) s.accessExp = 0;
  return done('Access tokens expired');
}, true);

let holdMatch = null;
const held = [];
route('POST', '/__stub/hold', ({ query }) => { holdMatch = query.get('match'); return done('Holding'); }, true);
route('POST', '/__stub/release', () => {
  holdMatch = null;
  held.splice(0).forEach((resume) => resume());
  return done('Released');
}, true);

// ---- HTTP plumbing ----
function sessionByAccess(access) {
  const s = [...sessions.values()].find((x) => x.access === access);
  return s && s.accessExp > Date.now() ? s : null;
}

function readBody(req) {
  return new Promise((resolve, reject) => {
    const type = req.headers['content-type'] || '';
    if (type.startsWith('multipart/form-data')) {
      let upload = null;
      const bb = Busboy({ headers: req.headers });
      bb.on('file', (name, stream, info) => {
        const chunks = [];
        stream.on('data', (c) => chunks.push(c));
        stream.on('end', () => { if (name === 'file') upload = { mime: info.mimeType, data: Buffer.concat(chunks) }; });
      });
      bb.on('close', () => resolve({ body: {}, upload }));
      bb.on('error', reject);
      req.pipe(bb);
      return;
    }
    const chunks = [];
    req.on('data', (c) => chunks.push(c));
    req.on('end', () => {
      const text = Buffer.concat(chunks).toString('utf8');
      try { resolve({ body: text ? JSON.parse(text) : {} }); } catch (e) { reject(new HttpError(400, 'body', 'Malformed JSON')); }
    });
    req.on('error', reject);
  });
}

async function handle(req, res) {
  const url = new URL(req.url, 'https://stub');
  const send = (code, payload) => {
    res.writeHead(code, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify(payload));
  };
  try {
    const r = routes.find((x) => x.method === req.method && x.re.test(url.pathname));
    if (!r) fail(404, 'path', `No route for ${req.method} ${url.pathname}`);
    const params = url.pathname.match(r.re).groups || {};
    let session = null;
    let user = null;
    if (!r.open) {
      const auth = req.headers.authorization || '';
      session = auth.startsWith('Bearer ') ? sessionByAccess(auth.slice(7)) : null;
      if (!session) fail(401, 'token', 'Unauthorized');
      user = users.get(session.userId);
      session.lastActive = now();
      user.lastSeen = Date.now();
    }
    const { body, upload } = await readBody(req);
    const out = r.handler({ req, body, upload, query: url.searchParams, params, user, session });
    if (holdMatch && req.url.includes(holdMatch)) {
      console.log(`HELD ${req.url}`);
      await new Promise((resume) => held.push(resume));
    }
    if (out && out.raw) {
      res.writeHead(200, { 'Content-Type': out.mime, 'Content-Length': out.raw.length });
      res.end(out.raw);
    } else {
      send(200, out);
    }
  } catch (e) {
    if (e instanceof HttpError) {
      send(e.code, { status: 'error', errors: [{ field: e.field, message: e.message }] });
    } else {
      console.error(e);
      send(500, { status: 'error', errors: [{ field: 'server', message: 'Internal error' }] });
    }
  }
}

const server = https.createServer({
  key: fs.readFileSync(path.join(CERT_DIR, 'key.pem')),
  cert: fs.readFileSync(path.join(CERT_DIR, 'cert.pem')),
}, handle);

const io = new Server(server, { path: '/socket.io/' });
io.use((socket, next) => {
  const hs = socket.handshake;
  const bearer = (hs.headers.authorization || '').replace(/^Bearer /, '');
  const s = sessionByAccess((hs.auth && hs.auth.token) || hs.query.token || bearer);
  if (!s) return next(new Error('Unauthorized'));
  socket.data.userId = s.userId;
  next();
});
io.on('connection', (socket) => {
  socket.join(`user:${socket.data.userId}`);
  socket.emit('connected', { user_id: socket.data.userId });
});

server.listen(PORT, HOST, () => console.log(`LISTENING ${HOST}:${PORT}`));
