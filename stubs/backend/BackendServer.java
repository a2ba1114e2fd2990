// Stand-in for the app's REST back end (the Juvo and Tigo APIs, the TigoId sign-in pages and the
// invoice PDF), which can't be had: a small HTTP server on loopback, started in-process by the
// start example and by tests. Its state (accounts, plans, balances, histories, invoices, cards,
// orders) lives in memory, seeded from stubs/backend/seed.json, and every answer is computed from
// that state and the request. Every API path is served under both /tigo/ and /juvo/, and the
// analytics client's batches and settings under segment/.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class BackendServer {

  /** The app link the sign-in pages return to when the app sends no redirect_uri. */
  public static final String APP_LINK = "https://links.example/postpaid-app?loginid";
  static final String LOGOUT_STATE = "TIGOID_LOGOUT_REDIRECT";
  static final long DAY = 86_400_000L;
  static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  private static final String[] ID_KEYS = {"id", "contract", "client_code", "subscriber_id", "line"};
  private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
  private static final DateTimeFormatter DAY_FMT = DateTimeFormatter.ofPattern("dd/MM/yyyy").withZone(ZoneOffset.UTC);
  private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm").withZone(ZoneOffset.UTC);

  /** Time an order spends in each of POSTED and PAID before it moves on. */
  public volatile long orderStepMillis = 3000;

  /** While set, every API call answers 503 (service unavailable), as during maintenance. */
  public volatile boolean maintenance;

  /** Calls ("GET credit_cards", "POST postpaid/purchases", ...) that answer 500 while listed, as when that one service is down. */
  public final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();

  private final HttpServer http;
  private final ExecutorService pool = Executors.newCachedThreadPool();
  private final String base;
  private final JsonObject config;
  private final JsonArray users, accounts, products, cards, declined, webLinks;
  private final Map<String, String[]> codes = new HashMap<>();
  private final Map<String, Session> tokens = new HashMap<>();
  private final Map<String, JsonObject> orders = new LinkedHashMap<>();
  private final Map<String, List<String>> devices = new HashMap<>();
  /** Every device registration received, as "msisdn token", in order. */
  public final List<String> deviceRequests = new java.util.concurrent.CopyOnWriteArrayList<>();
  /** Every analytics payload (screen, track, identify) received, in order. */
  public final List<JsonObject> analytics = new java.util.concurrent.CopyOnWriteArrayList<>();
  private final Map<String, String> linkHashes = new HashMap<>(); // one-time hash for an external page -> account
  private final SecureRandom random = new SecureRandom();
  private String lastUser;
  private int seq = 1000;

  static final class Session {
    final String user, account;
    final long exp;
    Session(String user, String account, long exp) { this.user = user; this.account = account; this.exp = exp; }
  }

  static final class Fail extends RuntimeException {
    final int code;
    Fail(int code, String message) { super(message); this.code = code; }
  }

  static final class Out {
    int code = 200;
    String type = "application/json; charset=utf-8", location;
    byte[] body = new byte[0];
  }

  private BackendServer(int port, Path seedFile) throws IOException {
    JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
    config = seed.getAsJsonObject("config");
    users = seed.getAsJsonArray("users");
    accounts = seed.getAsJsonArray("accounts");
    products = seed.getAsJsonArray("products");
    cards = seed.getAsJsonArray("cards");
    declined = seed.getAsJsonArray("declined_cards");
    webLinks = seed.getAsJsonArray("web_links");
    long now = System.currentTimeMillis();
    for (JsonObject a : objs(accounts)) {
      for (JsonObject o : objs(arr(a, "balances"))) stamp(o, "days", now);
      for (JsonObject o : objs(arr(a, "acquired"))) stamp(o, "days_ago", now);
    }
    http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    http.createContext("/", this::handle);
    http.setExecutor(pool);
  }

  /** Relative day counts of the seed become absolute times ("t") at start. */
  private static void stamp(JsonObject o, String key, long now) {
    int days = o.has(key) ? o.get(key).getAsInt() : 0;
    o.addProperty("t", key.equals("days") ? now + days * DAY : now - days * DAY);
  }

  /** Starts on 127.0.0.1 (port 0 = any free port) with the seed named by the system property backend.seed, else stubs/backend/seed.json. */
  public static BackendServer start(int port) throws IOException {
    return start(port, Paths.get(System.getProperty("backend.seed", "stubs/backend/seed.json")));
  }

  public static BackendServer start(int port, Path seedFile) throws IOException {
    BackendServer server = new BackendServer(port, seedFile);
    server.http.start();
    return server;
  }

  public void stop() {
    http.stop(0);
    pool.shutdownNow();
  }

  public int port() { return http.getAddress().getPort(); }

  /** http://127.0.0.1:PORT/ */
  public String baseUrl() { return base; }

  public String tigoApiUrl() { return base + "tigo/"; }

  public String juvoApiUrl() { return base + "juvo/"; }

  // --- HTTP plumbing

  private void handle(HttpExchange ex) throws IOException {
    Out out;
    try {
      Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
      String body = read("gzip".equals(header(ex, "Content-Encoding")) ? new GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody());
      String ctype = ex.getRequestHeaders().getFirst("Content-Type");
      if (ctype != null && ctype.startsWith("application/x-www-form-urlencoded")) params.putAll(parse(body));
      synchronized (this) {
        tick();
        out = route(ex, ex.getRequestMethod(), ex.getRequestURI().getPath(), params, body);
      }
    } catch (Fail f) {
      out = error(f.code, f.getMessage());
    } catch (RuntimeException e) {
      out = error(400, "Bad request: " + e);
    }
    if (out.location != null) ex.getResponseHeaders().set("Location", out.location);
    ex.getResponseHeaders().set("Content-Type", out.type);
    ex.sendResponseHeaders(out.code, out.body.length == 0 ? -1 : out.body.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(out.body);
    }
  }

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    byte[] chunk = new byte[4096];
    for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
    return new String(buf.toByteArray(), StandardCharsets.UTF_8);
  }

  private static Map<String, String> parse(String raw) throws IOException {
    Map<String, String> map = new LinkedHashMap<>();
    if (raw == null || raw.isEmpty()) return map;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
      map.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
    }
    return map;
  }

  private Out json(int code, Object value) {
    Out out = new Out();
    out.code = code;
    out.body = GSON.toJson(value).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
    return out;
  }

  private Out json(Object value) { return json(200, value); }

  /** Error body in the shape ResponseProcessor reads (ErrorWrapper). */
  private Out error(int code, String message) {
    JsonObject err = obj("result_code", String.valueOf(code), "code", code == 401 ? "invalid_token" : "error_" + code, "message", message);
    return json(code, obj("error", err));
  }

  private Out html(String body) {
    Out out = new Out();
    out.type = "text/html; charset=utf-8";
    out.body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Stand-in</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    return out;
  }

  private static Out redirect(String to, String... kv) throws IOException {
    StringBuilder url = new StringBuilder(to);
    char sep = to.contains("?") ? '&' : '?';
    for (int i = 0; i < kv.length; i += 2) {
      if (kv[i + 1] == null) continue;
      url.append(sep).append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8").replace("+", "%20"));
      sep = '&';
    }
    Out out = new Out();
    out.code = 302;
    out.location = url.toString();
    out.type = "text/plain";
    return out;
  }

  // --- routing

  private Out route(HttpExchange ex, String method, String path, Map<String, String> q, String body) throws IOException {
    if (path.startsWith("/tigoid/")) return signIn(path.substring(8), q);
    if (path.startsWith("/pages/")) {
      String account = linkHashes.remove(String.valueOf(q.get("token")));
      return html("<h1>" + esc(path.substring(7)) + "</h1><p>" + (account == null ? "Not signed in" : "Signed in for " + esc(account)) + "</p>");
    }
    if (!path.startsWith("/tigo/") && !path.startsWith("/juvo/")) throw new Fail(404, "Not found: " + path);
    String p = path.substring(6);
    String call = method + " " + p;
    if (maintenance) throw new Fail(503, "Down for maintenance");
    if (failing.contains(call)) throw new Fail(500, "Service failed: " + call);
    if (call.equals("GET configurations")) return json(config);
    if (call.equals("POST oauth/tokens")) return exchangeCode(q.get("code"));
    if (p.startsWith("segment/")) return segment(ex, call, body);

    Session s = session(ex);
    String[] seg = p.split("/");
    switch (call) {
      case "POST devices": {
        String msisdn = header(ex, "Msisdn");
        if (empty(msisdn) || empty(q.get("token"))) throw new Fail(400, "Msisdn and token are required");
        deviceRequests.add(msisdn + " " + q.get("token"));
        List<String> list = devices.computeIfAbsent(msisdn, k -> new ArrayList<>());
        if (!list.contains(q.get("token"))) list.add(q.get("token"));
        return json(obj("msisdn", msisdn, "registered_devices", list.size()));
      }
      case "GET postpaid/plan": return json(current(ex, s).get("plan"));
      case "GET postpaid/plan/details": return json(planDetails(current(ex, s)));
      case "GET postpaid/customer": {
        JsonObject c = current(ex, s).getAsJsonObject("customer").deepCopy();
        c.add("partial_errors", new JsonArray());
        return json(c);
      }
      case "GET postpaid/balances": return json(balances(current(ex, s), false));
      case "GET postpaid/balances/shop": return json(balances(current(ex, s), true));
      case "GET postpaid/balances/extras": return json(extras(current(ex, s)));
      case "GET postpaid/subscriptions": return json(priced(arr(current(ex, s), "subscriptions"), "price", "formatted_price"));
      case "GET postpaid/acquired_packages": return json(acquired(current(ex, s)));
      case "GET postpaid/products": return json(priced(products, "price", "formatted_price"));
      case "POST postpaid/purchases": return json(purchase(current(ex, s), q));
      case "GET postpaid/usages/data": return json(history(current(ex, s), "data_usage", q));
      case "GET postpaid/histories/voices": return json(history(current(ex, s), "voice", q));
      case "GET postpaid/histories/text_messages": return json(history(current(ex, s), "sms", q));
      case "GET postpaid/invoices": return json(invoice(current(ex, s)));
      case "GET postpaid/convergence/invoices": return json(invoice(named(s, q.get("contract_id"))));
      case "GET postpaid/debt": return json(debt(current(ex, s)));
      case "GET postpaid/convergence/debt": return json(debt(named(s, q.get("line_number"))));
      case "GET postpaid/invoices/pdf": return invoicePdf(ex, s, q);
      case "GET postpaid/electronic_invoices/status": return json(current(ex, s).get("e_invoice"));
      case "GET postpaid/convergence/electronic_invoices/status": return json(named(s, q.get("contract_number")).get("e_invoice"));
      case "POST postpaid/electronic_invoices/toggle": return json(toggleEInvoice(current(ex, s), q.get("email"), q.get("toggle_action")));
      case "POST postpaid/convergence/electronic_invoices/toggle": return json(toggleEInvoice(named(s, q.get("contract_number")), q.get("email"), "enable"));
      case "GET postpaid/convergence/line": {
        JsonObject a = named(s, q.get("contract_id"));
        return json(obj("number", mobile(a) ? str(a, "id") : str(a, "line"), "account_name", str(a, "name"),
            "account_type", mobile(a) ? str(a.getAsJsonObject("plan"), "type") : str(a, "line_type")));
      }
      case "GET postpaid/convergence/web_links": return json(webLinks(q));
      case "GET postpaid/links/auth": {
        String link = q.get("external_link");
        if (empty(link)) throw new Fail(400, "external_link is required");
        String hash = hex(16);
        linkHashes.put(hash, str(current(ex, s), "id"));
        return json(obj("external_link", link, "hash", hash));
      }
      case "GET credit_cards": return json(listCards(s, q.get("account_number"), q.get("device_id")));
      case "POST credit_cards": return json(saveCard(s, q));
      case "POST orders": return json(createOrder(s, new JsonParser().parse(body).getAsJsonObject()));
      default: break;
    }
    if (method.equals("DELETE") && seg.length == 2 && seg[0].equals("credit_cards")) return json(deleteCard(s, seg[1]));
    if (method.equals("GET") && seg.length == 2 && seg[0].equals("orders")) return json(orderView(s, seg[1]));
    if (method.equals("GET") && p.startsWith("postpaid/convergence/plans/")) {
      JsonObject plan = named(s, seg[seg.length - 1]).getAsJsonObject("home_plan");
      if (plan == null) throw new Fail(404, "No home plan");
      JsonObject out = plan.deepCopy();
      out.addProperty("formatted_monthly_fee", money(bd(plan, "monthly_fee")));
      return json(out);
    }
    if (method.equals("GET") && p.startsWith("postpaid/convergence/products/")) {
      JsonArray list = arr(named(s, seg[seg.length - 1]), "home_products");
      return json(list);
    }
    if (method.equals("DELETE") && p.startsWith("postpaid/convergence/accounts/") && seg.length == 5) return removeAccount(ex, s, seg[3], seg[4]);
    throw new Fail(404, "Not found: " + call);
  }

  // --- analytics (the Segment client sends here, with Basic auth of its write key)

  private Out segment(HttpExchange ex, String call, String body) {
    String[] seg = call.split("/");
    if (call.startsWith("GET segment/v1/projects/") && seg.length == 5 && seg[4].equals("settings")) {
      return json(obj("integrations", obj("Segment.io", obj("apiKey", seg[3])), "plan", obj("track", new JsonObject()), "edgeFunction", new JsonObject()));
    }
    if (!call.equals("POST segment/v1/import")) throw new Fail(404, "Not found: " + call);
    String auth = header(ex, "Authorization");
    String key = auth == null || !auth.startsWith("Basic ") ? "" : new String(Base64.getMimeDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8);
    if (!key.endsWith(":") || key.length() < 2) throw new Fail(401, "A write key is required");
    for (JsonObject payload : objs(new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("batch"))) analytics.add(payload);
    return json(obj("success", true));
  }

  // --- sessions and accounts

  private Session session(HttpExchange ex) {
    String token = header(ex, "Authorization");
    Session s = token == null ? null : tokens.get(token);
    if (s == null || s.exp < System.currentTimeMillis()) throw new Fail(401, "Missing, unknown or expired token");
    return s;
  }

  private static String header(HttpExchange ex, String name) {
    return ex.getRequestHeaders().getFirst(name);
  }

  private List<String> scope(Session s) {
    List<String> ids = new ArrayList<>();
    JsonObject u = user(s.user);
    if (u == null) ids.add(s.account);
    else for (JsonElement e : u.getAsJsonArray("accounts")) ids.add(e.getAsString());
    return ids;
  }

  /** The account the request is about: contract_number header, then Msisdn header, then the token's own account. */
  private JsonObject current(HttpExchange ex, Session s) {
    JsonObject a = find(header(ex, "contract_number"));
    if (a == null) a = find(header(ex, "Msisdn"));
    if (a == null) a = find(s.account);
    return allowed(s, a);
  }

  private JsonObject named(Session s, String id) {
    JsonObject a = find(id);
    if (a == null) throw new Fail(404, "Unknown account: " + id);
    return allowed(s, a);
  }

  private JsonObject allowed(Session s, JsonObject a) {
    if (a == null || !scope(s).contains(str(a, "id"))) throw new Fail(403, "Account not available to this session");
    return a;
  }

  /** An account named by any of its numbers: msisdn or home id, contract, client code, subscriber id, line, home plan id. */
  JsonObject find(String id) {
    if (empty(id)) return null;
    for (JsonObject a : objs(accounts)) {
      for (String k : ID_KEYS) if (id.equals(str(a, k))) return a;
      if (a.has("home_plan") && id.equals(str(a.getAsJsonObject("home_plan"), "id"))) return a;
    }
    return null;
  }

  private JsonObject user(String email) {
    if (empty(email)) return null;
    for (JsonObject o : objs(users)) if (email.equalsIgnoreCase(str(o, "email"))) return o;
    return null;
  }

  static boolean mobile(JsonObject a) { return "mobile".equals(str(a, "kind")); }

  // --- sign-in pages and tokens

  private Out signIn(String page, Map<String, String> q) throws IOException {
    String back = empty(q.get("redirect_uri")) ? APP_LINK : q.get("redirect_uri");
    String state = q.get("state");
    if (page.equals("logout")) {
      lastUser = null;
      return redirect(back, "state", LOGOUT_STATE);
    }
    boolean add = page.equals("accounts/add");
    if (!add && !page.equals("login")) throw new Fail(404, "Not found: /tigoid/" + page);
    if (q.containsKey("cancel")) return redirect(back, "error", "access_denied", "error_description", "Sign-in cancelled", "state", state);
    // prompt=none asks to recognise the line from the network, which this stand-in can't do.
    if ("none".equals(q.get("prompt"))) return redirect(back, "error", "interaction_required", "state", state);
    String name = q.get("account");
    if (empty(name)) return signInForm(page, q, add);
    String userEmail = null;
    JsonObject account;
    if (add) {
      JsonObject u = user(empty(q.get("user")) ? lastUser : q.get("user"));
      account = find(name);
      if (u == null || account == null || (!empty(q.get("kind")) && !q.get("kind").equals(str(account, "kind"))))
        return redirect(back, "error", "invalid_request", "error_description", "Unknown user or account", "state", state);
      JsonArray linked = u.getAsJsonArray("accounts");
      if (!linked.contains(account.get("id"))) linked.add(str(account, "id"));
      userEmail = str(u, "email");
    } else {
      JsonObject u = user(name);
      String kind = q.get("kind");
      account = u == null ? find(name) : find(!empty(kind) && firstOf(name, kind) != null ? firstOf(name, kind)
          : u.getAsJsonArray("accounts").size() == 0 ? null : u.getAsJsonArray("accounts").get(0).getAsString());
      if (u != null) userEmail = str(u, "email");
      if (u == null && account == null)
        return redirect(back, "error", "access_denied", "error_description", "Unknown account", "state", state);
    }
    if (userEmail != null) lastUser = userEmail;
    String code = hex(12);
    codes.put(code, new String[]{userEmail, account == null ? null : str(account, "id")});
    return redirect(back, "code", code, "state", state, "target", q.get("target"));
  }

  private Out signInForm(String page, Map<String, String> q, boolean add) {
    StringBuilder f = new StringBuilder("<h1>").append(add ? "Add an account" : "Sign in").append("</h1><form method=\"get\" action=\"/tigoid/").append(page).append("\">");
    for (Map.Entry<String, String> e : q.entrySet())
      if (!e.getKey().equals("account") && !e.getKey().equals("user"))
        f.append("<input type=\"hidden\" name=\"").append(esc(e.getKey())).append("\" value=\"").append(esc(e.getValue())).append("\">");
    if (add) f.append("<label>User e-mail <input name=\"user\" value=\"").append(esc(lastUser == null ? "" : lastUser)).append("\"></label>");
    f.append("<label>").append(add ? "Line or home id" : "E-mail, line or home id").append(" <input name=\"account\" value=\"")
        .append(esc(q.get("login_hint") == null ? "" : q.get("login_hint"))).append("\"></label>")
        .append("<button type=\"submit\">Continue</button> <button type=\"submit\" name=\"cancel\" value=\"1\">Cancel</button></form>");
    return html(f.toString());
  }

  private Out exchangeCode(String code) {
    String[] grant = code == null ? null : codes.remove(code);
    if (grant == null) throw new Fail(400, "Unknown or used code");
    return json(obj("token", authToken(grant[0], grant[1]), "tigo_id_jwt_token", tigoToken(grant[0], grant[1])));
  }

  /** Auth JWT: msisdn, iat, exp. */
  private String authToken(String userEmail, String accountId) {
    long now = System.currentTimeMillis();
    JsonObject a = find(accountId);
    String msisdn = a != null && mobile(a) ? accountId : firstOf(userEmail, "mobile");
    long exp = now / 1000 + 86_400;
    String jwt = Jwt.sign(obj("msisdn", msisdn == null ? "" : msisdn, "iat", now / 1000, "exp", exp, "jti", hex(6)));
    tokens.put(jwt, new Session(userEmail, accountId, exp * 1000));
    return jwt;
  }

  private String firstOf(String userEmail, String kind) {
    JsonObject u = user(userEmail);
    if (u != null) for (JsonElement e : u.getAsJsonArray("accounts")) {
      JsonObject a = find(e.getAsString());
      if (a != null && kind.equals(str(a, "kind"))) return str(a, "id");
    }
    return null;
  }

  /** TigoId JWT: the claims and user_model SessionState and SubscriptionSelector read. A line signed in alone has no e-mail. */
  private String tigoToken(String userEmail, String accountId) {
    long now = System.currentTimeMillis() / 1000;
    JsonObject a = find(accountId), u = user(userEmail);
    boolean mail = u != null;
    if (!mail) u = obj("email", "", "sub", "line-" + accountId, "name", str(a, "name"), "given_name", str(a, "name"), "family_name", "",
        "accounts", a == null ? new JsonArray() : GSON.toJsonTree(new String[]{accountId}));
    JsonArray phones = new JsonArray(), homes = new JsonArray(), emails = new JsonArray();
    for (JsonElement e : u.getAsJsonArray("accounts")) {
      JsonObject acc = find(e.getAsString());
      if (acc != null) (mobile(acc) ? phones : homes).add(subscription(acc));
    }
    String phone = a != null && mobile(a) ? accountId : firstOf(userEmail, "mobile");
    String home = a != null && !mobile(a) ? accountId : firstOf(userEmail, "home");
    JsonObject ph = find(phone), ho = find(home);
    String sub = str(u, "sub"), email = str(u, "email"), name = str(u, "name");
    if (mail) emails.add(obj("meta", obj("type", "EMAIL", "version", "1"), "email", email, "verified", true));
    JsonObject model = obj("meta", obj("type", mail ? "EMAIL" : ph != null ? "PHONE" : "HOME", "version", "1"), "id", sub,
        "username", mail ? email : phone, "label", name, "firstName", str(u, "given_name"), "lastName", str(u, "family_name"),
        "hasPassword", false, "status", "active", "email", email, "emailVerified", mail,
        "phone", phone, "phoneVerified", phone != null, "homeid", home, "homeidVerified", home != null,
        "emailList", emails, "phoneList", phones, "homeList", homes, "hyperProfileList", new JsonArray());
    return Jwt.sign(obj("iss", base + "tigoid", "sub", sub, "aud", "tigo.postpaid.hn", "at_hash", hex(8), "email_verified", mail,
        "exp", now + 86_400, "iat", now, "email", email, "name", name, "given_name", str(u, "given_name"), "family_name", str(u, "family_name"),
        "nonce", hex(6), "user_model", model, "phone_number", phone, "phone_number_verified", ph != null, "phone_country_code", ph == null ? null : "504",
        "phone_client_code", str(ph, "client_code"), "phone_contract_no", str(ph, "contract"), "homeid", home, "homeid_verified", ho != null,
        "homeid_country_code", ho == null ? null : "504", "homeid_client_code", str(ho, "client_code"), "homeid_contract_no", str(ho, "contract"),
        "accounts_id", sub, "apiVersion", "1"));
  }

  private static JsonObject subscription(JsonObject a) {
    boolean m = mobile(a);
    String created = ISO.format(Instant.now().minusSeconds(400L * 86_400));
    JsonObject attr = obj("origin", "tigoid", "customerIdtype", "DNI", "direccion", str(a.getAsJsonObject("customer"), "billing_address"),
        "customerStatus", "active", "subscriberId", str(a, "subscriber_id"), "label", str(a, "label"), "entryType", m ? "msisdn" : "homeid");
    return obj("meta", obj("type", m ? "PHONE" : "HOME", "version", "1"), "attr", attr,
        "homeid", m ? null : str(a, "id"), "msisdn", m ? str(a, "id") : null, "country", "HN", "label", str(a, "label"),
        "verified", true, "contractNumber", str(a, "contract"), "clientCode", str(a, "client_code"),
        "createDate", created, "verifyDate", created, "lineNumber", m ? null : str(a, "line"),
        "lineType", m ? str(a.getAsJsonObject("plan"), "type") : str(a, "line_type"), "lineName", str(a, "name"));
  }

  /** Unlinks a line or home from the signed-in user and answers with a TigoId token without it. */
  private Out removeAccount(HttpExchange ex, Session s, String kind, String id) {
    JsonObject u = user(s.user);
    JsonObject a = named(s, id);
    if (!str(a, "kind").equals(kind)) throw new Fail(404, "No " + kind + " account " + id);
    if (u == null) throw new Fail(403, "Only an e-mail session can remove accounts");
    JsonArray linked = u.getAsJsonArray("accounts");
    linked.remove(a.get("id"));
    String next = linked.size() == 0 ? null : linked.get(0).getAsString();
    return json(obj("token", header(ex, "Authorization"), "tigo_id_jwt_token", tigoToken(s.user, next)));
  }

  // --- plan, balances, histories

  private JsonObject planDetails(JsonObject a) {
    JsonObject d = a.getAsJsonObject("plan_details");
    if (d == null) throw new Fail(404, "No plan details for this account");
    LocalDate today = LocalDate.now(ZoneOffset.UTC);
    LocalDate start = today.withDayOfMonth(1), end = today.withDayOfMonth(today.lengthOfMonth()), next = end.plusDays(1);
    LocalDate contractEnd = start.plusMonths(d.get("contract_end_months").getAsInt());
    BigDecimal fee = bd(d, "monthly_fee");
    return obj("plan_type", str(a.getAsJsonObject("plan"), "type"), "monthly_fee", fee.toPlainString(), "formatted_monthly_fee", money(fee),
        "billing_start_date", iso(start), "billing_end_date", iso(end), "next_billing_date", iso(next), "contract_end_date", iso(contractEnd),
        "formatted_billing_start_date", day(start), "formatted_billing_end_date", day(end), "formatted_next_billing_date", day(next),
        "formatted_contract_end_date", day(contractEnd), "formatted_plan_details", str(a.getAsJsonObject("plan"), "name") + ": " + str(d, "details"));
  }

  private JsonObject balances(JsonObject a, boolean shopOnly) {
    JsonArray list = new JsonArray();
    for (JsonObject b : objs(arr(a, "balances"))) {
      if (shopOnly && !b.has("product_id")) continue;
      if (b.get("t").getAsLong() < System.currentTimeMillis()) continue;
      BigDecimal total = bd(b, "total_amount"), used = bd(b, "used_amount");
      BigDecimal left = total.subtract(used).max(BigDecimal.ZERO);
      String unit = str(b, "unit");
      list.add(obj("category", str(b, "category"), "category_title", str(b, "category_title"), "name", str(b, "name"), "unit", unit,
          "total_amount", total, "formatted_total_amount", amount(total, unit), "available_amount_type", str(b, "available_amount_type"),
          "available_amount", left, "formatted_available_amount", amount(left, unit),
          "used_amount", used, "formatted_used_amount", amount(used, unit), "formatted_expiration_date", dayAt(b.get("t").getAsLong())));
    }
    return obj("balances", list, "errors", new JsonArray());
  }

  private JsonObject extras(JsonObject a) {
    BigDecimal sum = BigDecimal.ZERO;
    JsonArray list = priced(arr(a, "extras"), "cost", "formatted_cost");
    for (JsonObject x : objs(list)) {
      sum = sum.add(bd(x, "cost"));
      x.addProperty("formatted_used_amount", amount(bd(x, "used_amount"), str(x, "unit")));
      x.addProperty("currency", "HNL");
    }
    return obj("balances", list, "formatted_total_cost", money(sum));
  }

  /** Copies of the entries with the money field formatted (and, for catalog products, an expiry). */
  private static JsonArray priced(JsonArray source, String key, String formattedKey) {
    JsonArray list = new JsonArray();
    for (JsonElement e : source) {
      JsonObject x = e.getAsJsonObject().deepCopy();
      x.addProperty(formattedKey, money(bd(x, key)));
      if (x.has("duration_time")) x.addProperty("expiration_date", DAY_FMT.format(Instant.now().plusMillis(Long.parseLong(str(x, "duration_time")) * DAY)));
      list.add(x);
    }
    return list;
  }

  private JsonObject acquired(JsonObject a) {
    JsonArray list = new JsonArray();
    long now = System.currentTimeMillis();
    for (JsonObject p : objs(arr(a, "acquired"))) {
      long bought = p.get("t").getAsLong(), ends = bought + Long.parseLong(str(p, "period")) * DAY;
      BigDecimal amount = bd(p, "amount");
      list.add(obj("package_id", str(p, "package_id"), "channel_id", "APP", "transaction_id", str(p, "transaction_id"), "expired", ends < now,
          "amount", amount, "formatted_amount", money(amount), "period", str(p, "period"),
          "purchase_date", isoAt(bought), "formatted_purchase_date", dayAt(bought),
          "expiration_date", isoAt(ends), "formatted_expiration_date", dayAt(ends)));
    }
    return obj("acquired_packages", list, "message", list.size() == 0 ? "No has comprado paquetes" : null);
  }

  /** Buys a catalog package: it joins the balances, the shop balances and the acquired packages. */
  private JsonObject purchase(JsonObject a, Map<String, String> q) {
    JsonObject p = null;
    for (JsonObject o : objs(products)) if (str(o, "product_id").equals(q.get("product_id"))) p = o;
    if (p == null) throw new Fail(404, "Unknown product: " + q.get("product_id"));
    if (!mobile(a)) throw new Fail(400, "Packages are for mobile lines");
    if (empty(q.get("price")) || new BigDecimal(q.get("price")).compareTo(bd(p, "price")) != 0)
      throw new Fail(400, "The price does not match the product");
    long now = System.currentTimeMillis(), days = Long.parseLong(str(p, "duration_time"));
    String category = str(p, "category"), tx = "TX-" + (++seq);
    JsonObject balance = obj("category", category.equals("internet") ? "extra_data" : category, "category_title", str(p, "name"),
        "name", str(p, "name"), "unit", str(p, "unit"), "total_amount", p.get("amount"), "used_amount", 0,
        "available_amount_type", "limited", "product_id", str(p, "product_id"), "t", now + days * DAY);
    list(a, "balances").add(balance);
    list(a, "acquired").add(obj("package_id", str(p, "product_id"), "transaction_id", tx, "amount", p.get("price"), "period", str(p, "duration_time"), "t", now));
    return obj("id", str(p, "product_id"), "transaction_id", tx, "name", str(p, "name"), "category", category, "action", "purchase",
        "message", "Compraste " + str(p, "name") + " por " + money(bd(p, "price")) + ". Vence el " + dayAt(now + days * DAY));
  }

  /** Data use, calls or SMS of the account between start_date and end_date (yyyy-MM-dd, inclusive), newest first, at most limit. */
  private JsonArray history(JsonObject a, String kind, Map<String, String> q) {
    String from = q.get("start_date"), to = q.get("end_date");
    int limit = empty(q.get("limit")) ? 0 : Integer.parseInt(q.get("limit"));
    LocalDate today = LocalDate.now(ZoneOffset.UTC);
    JsonArray list = new JsonArray();
    for (JsonElement e : arr(a, kind)) {
      JsonArray r = e.getAsJsonArray();
      LocalDate d = today.minusDays(r.get(0).getAsInt());
      String date = d.toString();
      if ((from != null && date.compareTo(from.substring(0, Math.min(10, from.length()))) < 0) || (to != null && date.compareTo(to) > 0)) continue;
      if (limit > 0 && list.size() >= limit) break;
      if (kind.equals("data_usage")) {
        Instant at = d.atTime(12, 0).toInstant(ZoneOffset.UTC);
        BigDecimal mb = r.get(1).getAsBigDecimal();
        list.add(obj("event_type", "data", "event_date_time", ISO.format(at), "formatted_event_date_time", day(d),
            "event_date", d.getDayOfWeek().getDisplayName(TextStyle.FULL, new Locale("es")),
            "event_duration", mb, "formatted_event_duration", amount(mb, "MB"), "event_description", r.get(2).getAsString()));
      } else {
        boolean voice = kind.equals("voice");
        Instant at = d.atTime(LocalTime.parse(r.get(1).getAsString())).toInstant(ZoneOffset.UTC);
        int secs = voice ? r.get(2).getAsInt() : 1;
        list.add(obj("target_number", r.get(voice ? 4 : 3).getAsString(), "event_type", r.get(voice ? 3 : 2).getAsString(),
            "event_date_time", ISO.format(at), "event_duration", secs, "formatted_event_date_time", STAMP.format(at),
            "formatted_event_duration", voice ? String.format("%d:%02d", secs / 60, secs % 60) : "1 SMS"));
      }
    }
    return list;
  }

  private JsonArray webLinks(Map<String, String> q) {
    JsonArray list = new JsonArray();
    for (JsonObject l : objs(webLinks)) {
      if (str(l, "business_unit").equalsIgnoreCase(q.get("business_unit"))) list.add(l);
    }
    return list;
  }

  // --- invoices and debt

  private static LocalDate[] period(JsonObject inv) {
    LocalDate start = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).minusMonths(inv.get("months_ago").getAsInt());
    LocalDate end = start.withDayOfMonth(start.lengthOfMonth());
    return new LocalDate[]{start, end, end.plusDays(1), end.plusDays(21)};
  }

  private static String status(JsonObject inv) {
    if (bd(inv, "balance").signum() <= 0) return "Pagada";
    return period(inv)[3].isBefore(LocalDate.now(ZoneOffset.UTC)) ? "Vencida" : "Pendiente";
  }

  private JsonObject invoice(JsonObject a) {
    JsonArray invoices = arr(a, "invoices");
    if (invoices.size() == 0) throw new Fail(404, "No invoices");
    List<JsonObject> sorted = new ArrayList<>();
    for (JsonObject o : objs(invoices)) sorted.add(o);
    sorted.sort((x, y) -> x.get("months_ago").getAsInt() - y.get("months_ago").getAsInt());
    JsonArray items = new JsonArray();
    JsonObject latest = sorted.get(0);
    for (JsonObject inv : sorted) {
      LocalDate[] p = period(inv);
      BigDecimal bal = bd(inv, "balance");
      items.add(obj("plan_number_string", str(inv, "number"), "formatted_plan_cost", money(bd(inv, "amount")),
          "billing_cycle", cycle(p[0]), "billing_end_date", iso(p[1]), "formatted_billing_end_date", day(p[1]),
          "formatted_billing_start_date", day(p[0]), "serial", str(inv, "serial"), "status", status(inv),
          "balance", bal, "formatted_balance", money(bal), "invoice_date", day(p[2])));
    }
    LocalDate[] p = period(latest);
    BigDecimal debt = debtOf(a);
    BigDecimal cost = bd(latest, "amount");
    JsonObject d = a.getAsJsonObject("plan_details");
    String contractEnds = d == null ? "Sin plazo de contrato" : "Tu contrato vence el " + day(LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1).plusMonths(d.get("contract_end_months").getAsInt()));
    return obj("plan_number_string", str(latest, "number"), "contract_number", str(a, "contract"), "plan_cost", cost, "formatted_plan_cost", money(cost),
        "plan_expiration_date", day(p[3]), "billing_cycle", cycle(p[0]), "billing_start_date", iso(p[0]), "formatted_billing_start_date", day(p[0]),
        "billing_end_date", iso(p[1]), "formatted_billing_end_date", day(p[1]), "contract_ends_message", contractEnds, "serial", str(latest, "serial"),
        "status", debt.signum() > 0 ? status(latest).equals("Pagada") ? "Pendiente" : status(latest) : "Pagada",
        "balance", debt, "formatted_balance", money(debt), "items", items);
  }

  private static BigDecimal debtOf(JsonObject a) {
    BigDecimal sum = BigDecimal.ZERO;
    for (JsonObject o : objs(arr(a, "invoices"))) sum = sum.add(bd(o, "balance").max(BigDecimal.ZERO));
    return sum;
  }

  private JsonObject debt(JsonObject a) {
    LocalDate due = null;
    for (JsonObject inv : objs(arr(a, "invoices"))) {
      if (bd(inv, "balance").signum() > 0 && (due == null || period(inv)[3].isBefore(due))) due = period(inv)[3];
    }
    BigDecimal debt = debtOf(a);
    return obj("total_debt", debt, "formatted_total_debt", money(debt), "expiration_date", due == null ? null : iso(due));
  }

  private JsonObject findInvoice(JsonObject a, String number) {
    for (JsonObject o : objs(arr(a, "invoices"))) if (str(o, "number").equals(number)) return o;
    return null;
  }

  /** The PDF of one invoice: invoice_number (plan_number_string), optional prefix (serial) and date; app headers checked. */
  private Out invoicePdf(HttpExchange ex, Session s, Map<String, String> q) {
    if (!"tigo.postpaid.hn".equals(header(ex, "Package")) || empty(header(ex, "AppVersion"))) throw new Fail(400, "Missing app headers");
    JsonObject a = null, inv = null;
    for (String id : scope(s)) {
      if (inv == null && find(id) != null) inv = findInvoice(a = find(id), q.get("invoice_number"));
    }
    if (inv == null || (!empty(q.get("prefix")) && !q.get("prefix").equals(str(inv, "serial")))) throw new Fail(404, "Unknown invoice");
    LocalDate[] p = period(inv);
    Out out = new Out();
    out.type = "application/pdf";
    out.body = InvoicePdf.make("Factura " + str(inv, "serial") + "-" + str(inv, "number"),
        "Cliente: " + str(a, "name") + "  Contrato: " + str(a, "contract"),
        "Servicio: " + (mobile(a) ? "linea " + str(a, "id") : "hogar " + str(a, "id")),
        "Periodo: " + day(p[0]) + " - " + day(p[1]) + "   Emitida: " + day(p[2]),
        "Total: " + money(bd(inv, "amount")) + "   Saldo: " + money(bd(inv, "balance")),
        "Estado: " + status(inv) + "   Vence: " + day(p[3]));
    return out;
  }

  private JsonObject toggleEInvoice(JsonObject a, String email, String action) {
    boolean enable = !"disable".equals(action);
    if (enable && (empty(email) || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || email.contains(".."))) throw new Fail(400, "A valid e-mail is required");
    JsonObject e = a.getAsJsonObject("e_invoice");
    e.addProperty("electronic_invoice_enabled", enable);
    if (enable) e.addProperty("email", email);
    return obj("electronic_invoice_enabled", enable, "email", str(e, "email"));
  }

  // --- cards and orders

  /** The owner key cards are kept under: the account an id names, else the id itself. */
  private String owner(String id) {
    JsonObject a = find(id);
    return a == null ? id : str(a, "id");
  }

  private String ownerOf(Session s, String accountNumber, String deviceId) {
    String key = empty(accountNumber) ? deviceId : accountNumber;
    if (empty(key)) throw new Fail(400, "account_number or device_id is required");
    JsonObject a = find(key);
    if (a != null) allowed(s, a);
    return owner(key);
  }

  private JsonArray listCards(Session s, String accountNumber, String deviceId) {
    String owner = ownerOf(s, accountNumber, deviceId);
    JsonArray list = new JsonArray();
    for (JsonObject o : objs(cards)) if (owner.equals(owner(str(o, "owner")))) list.add(cardView(o));
    return list;
  }

  private static JsonObject cardView(JsonObject c) {
    String type = str(c, "type");
    return obj("token", str(c, "token"), "type", type, "expiration_month", str(c, "expiration_month"), "expiration_year", str(c, "expiration_year"),
        "require_cvn", true, "masked_number", "**** **** **** " + str(c, "last4"),
        "name", (type.startsWith("master") ? "Mastercard" : "Visa") + " ****" + str(c, "last4"));
  }

  /** Checks a card as a payment gateway would; answers null when it's fine, else the reason. */
  private String cardProblem(String number, String cvn, String month, String year, String type) {
    if (empty(number) || !number.matches("\\d{13,19}") || !luhn(number)) return "Numero de tarjeta invalido";
    if (empty(cvn) || !cvn.matches("\\d{3,4}")) return "Codigo de seguridad invalido";
    try {
      LocalDate end = LocalDate.of(Integer.parseInt(year), Integer.parseInt(month), 1).plusMonths(1);
      if (!end.isAfter(LocalDate.now(ZoneOffset.UTC))) return "Tarjeta vencida";
    } catch (RuntimeException e) {
      return "Fecha de vencimiento invalida";
    }
    String brand = number.startsWith("4") ? "visa" : number.matches("5[1-5].*|2[2-7].*") ? "mastercard" : null;
    if (brand == null || (type != null && !type.toLowerCase(Locale.US).startsWith(brand.substring(0, 4)))) return "Tipo de tarjeta no aceptado";
    return null;
  }

  private static boolean luhn(String n) {
    int sum = 0;
    for (int i = 0; i < n.length(); i++) {
      int d = n.charAt(n.length() - 1 - i) - '0';
      if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
      sum += d;
    }
    return sum % 10 == 0;
  }

  private JsonObject storeCard(String owner, String deviceId, String number, String month, String year) {
    JsonObject c = obj("owner", owner, "device_id", deviceId, "token", "tok-" + hex(10), "type", number.startsWith("4") ? "visa" : "mastercard",
        "last4", number.substring(number.length() - 4), "expiration_month", month, "expiration_year", year);
    cards.add(c);
    return c;
  }

  private JsonObject saveCard(Session s, Map<String, String> q) {
    String owner = ownerOf(s, q.get("account_number"), q.get("device_id"));
    String problem = cardProblem(q.get("number"), q.get("cvn"), q.get("expiration_month"), q.get("expiration_year"), q.get("type"));
    if (problem == null && declined.contains(new JsonPrimitive(q.get("number")))) problem = "Tarjeta rechazada por el banco";
    if (problem != null) throw new Fail(400, problem);
    return cardView(storeCard(owner, q.get("device_id"), q.get("number"), q.get("expiration_month"), q.get("expiration_year")));
  }

  private JsonObject deleteCard(Session s, String token) {
    for (JsonObject c : objs(cards)) {
      if (!token.equals(str(c, "token"))) continue;
      JsonObject a = find(str(c, "owner"));
      if (a != null) allowed(s, a);
      cards.remove(c);
      return obj("deleted", token);
    }
    throw new Fail(404, "Unknown card");
  }

  /** A payment order: charged to a stored card (token) or a new card, for invoices of the account. */
  private JsonObject createOrder(Session s, JsonObject o) {
    String accountNumber = str(o, "account_number");
    JsonObject a = allowed(s, find(accountNumber));
    String id = String.valueOf(++seq);
    BigDecimal total = BigDecimal.ZERO;
    String problem = null;
    JsonArray items = arr(o, "items");
    for (JsonObject it : objs(items)) {
      total = total.add(bd(it, "amount").multiply(new BigDecimal(empty(str(it, "quantity")) ? "1" : str(it, "quantity"))));
      if (findInvoice(a, str(it, "id")) == null) problem = "Factura desconocida: " + str(it, "id");
    }
    if (items.size() == 0 || total.signum() <= 0) problem = "El monto debe ser mayor que cero";
    else if (total.compareTo(debtOf(a)) > 0) problem = "El monto supera la deuda";
    JsonObject card = o.has("credit_card") && o.get("credit_card").isJsonObject() ? o.getAsJsonObject("credit_card") : new JsonObject();
    String token = empty(str(o, "credit_card_token")) ? str(card, "token") : str(o, "credit_card_token");
    String owner = owner(accountNumber);
    if (problem == null && !empty(token)) {
      boolean known = false;
      for (JsonObject c : objs(cards)) known |= token.equals(str(c, "token")) && owner.equals(owner(str(c, "owner")));
      if (!known) problem = "Tarjeta guardada desconocida";
      else if (empty(str(o, "credit_card_cvn")) && empty(str(card, "cvn"))) problem = "Codigo de seguridad requerido";
    } else if (problem == null) {
      String number = str(card, "number");
      problem = cardProblem(number, str(card, "cvn"), str(card, "expiration_month"), str(card, "expiration_year"), str(card, "type"));
      if (problem == null && declined.contains(new JsonPrimitive(number))) problem = "Tarjeta rechazada por el banco";
      if (problem == null && "true".equals(str(o, "save_card"))) storeCard(owner, str(o, "device_id"), number, str(card, "expiration_month"), str(card, "expiration_year"));
    }
    JsonObject order = obj("id", id, "purchase_order_id", "PO-" + id, "external_id", "EXT-" + id, "account_number", accountNumber,
        "owner", str(a, "id"), "status", problem == null ? "POSTED" : "ERROR", "payment_amount", total.doubleValue(),
        "reference_id", "REF-" + hex(4), "t", System.currentTimeMillis(), "items", items);
    if (problem != null) order.add("error", obj("title", "Pago rechazado", "description", problem));
    orders.put(id, order);
    return orderView(order);
  }

  private JsonObject orderView(Session s, String id) {
    JsonObject order = orders.get(id);
    if (order == null) throw new Fail(404, "Unknown order");
    allowed(s, find(str(order, "owner")));
    return orderView(order);
  }

  private static JsonObject orderView(JsonObject order) {
    JsonObject v = order.deepCopy();
    v.remove("t");
    v.remove("owner");
    v.remove("items");
    return v;
  }

  /** Moves orders on with time: POSTED, then PAID, then FULFILLED, when the paid amount settles the oldest unpaid invoices. */
  private void tick() {
    long now = System.currentTimeMillis();
    for (JsonObject o : orders.values()) {
      long age = now - o.get("t").getAsLong();
      String st = str(o, "status");
      if (st.equals("POSTED") && age >= orderStepMillis) {
        o.addProperty("status", st = "PAID");
        o.addProperty("authorization_number", "AUT" + hex(3));
        o.addProperty("payment_date", isoAt(now));
      }
      if (st.equals("PAID") && age >= 2 * orderStepMillis) {
        JsonObject a = find(str(o, "owner"));
        if (bd(o, "payment_amount").compareTo(debtOf(a)) > 0) { // the debt was settled meanwhile: the charge is reversed
          o.addProperty("status", "ERROR");
          o.add("error", obj("title", "Pago revertido", "description", "La deuda ya fue pagada"));
          continue;
        }
        o.addProperty("status", "FULFILLED");
        o.addProperty("fulfillment_date", isoAt(now));
        BigDecimal left = bd(o, "payment_amount");
        List<JsonObject> unpaid = new ArrayList<>();
        for (JsonObject inv : objs(arr(a, "invoices"))) if (bd(inv, "balance").signum() > 0) unpaid.add(inv);
        unpaid.sort((x, y) -> y.get("months_ago").getAsInt() - x.get("months_ago").getAsInt());
        for (JsonObject inv : unpaid) {
          BigDecimal bal = bd(inv, "balance"), paid = bal.min(left);
          inv.addProperty("balance", bal.subtract(paid));
          left = left.subtract(paid);
        }
      }
    }
  }

  // --- small helpers

  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) {
      Object v = kv[i + 1];
      String k = (String) kv[i];
      if (v == null) continue;
      if (v instanceof JsonElement) o.add(k, (JsonElement) v);
      else if (v instanceof Number) o.addProperty(k, (Number) v);
      else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
      else if (v instanceof List) o.add(k, GSON.toJsonTree(v));
      else o.addProperty(k, v.toString());
    }
    return o;
  }

  @SuppressWarnings("unchecked")
  static Iterable<JsonObject> objs(JsonArray a) { return (Iterable<JsonObject>) (Iterable<?>) a; }

  static BigDecimal bd(JsonObject o, String k) { return o.get(k).getAsBigDecimal(); }

  private static String isoAt(long t) { return ISO.format(Instant.ofEpochMilli(t)); }

  private static String dayAt(long t) { return DAY_FMT.format(Instant.ofEpochMilli(t)); }

  static String str(JsonObject o, String k) {
    return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
  }

  static JsonArray arr(JsonObject o, String k) {
    return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
  }

  private static JsonArray list(JsonObject o, String k) {
    if (!o.has(k)) o.add(k, new JsonArray());
    return o.getAsJsonArray(k);
  }

  static boolean empty(String s) { return s == null || s.isEmpty(); }

  private String hex(int bytes) {
    byte[] b = new byte[bytes];
    random.nextBytes(b);
    StringBuilder sb = new StringBuilder();
    for (byte x : b) sb.append(String.format("%02x", x));
    return sb.toString();
  }

  static String money(BigDecimal v) { return String.format(Locale.US, "L %,.2f", v); }

  private static String amount(BigDecimal v, String unit) {
    return v.stripTrailingZeros().scale() <= 0 ? String.format(Locale.US, "%,d %s", v.longValue(), unit) : String.format(Locale.US, "%,.1f %s", v, unit);
  }

  private static String iso(LocalDate d) { return d.toString() + "T00:00:00"; }

  private static String day(LocalDate d) { return d.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")); }

  private static String cycle(LocalDate start) { return start.format(DateTimeFormatter.ofPattern("MM/yyyy")); }

  private static String esc(String s) {
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
