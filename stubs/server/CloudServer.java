// Stand-in for the app's cloud: sign-in, commands to the car's connector and the user's data.
// A plain local server for runs and tests; not part of the app.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Listens on 127.0.0.1 and answers requests of the form http://127.0.0.1:port/?action=K&... in the
 * envelope the app parses: {"code":0,"msg":"","data":...}; an action nobody registered gets
 * {"code":1,"msg":"not implemented"}. The handlers come from the *Actions classes of this package
 * (see Actions); they answer from what the app sent (kept in the Store) or from the data file.
 *
 * Run: mvn -q -o compile exec:java -Dexec.mainClass=server.CloudServer -Dexec.args="18090 stubs/server/data.json"
 * Tests: new CloudServer("stubs/server/data.json").start(0) binds a free loopback port.
 */
public final class CloudServer {

    private final Store store;
    private final Map<String, Actions.Handler> handlers = new HashMap<>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private HttpServer httpServer;
    private ExecutorService executor;
    /** The port the app talks to; each request is handed on to httpServer (see relay). */
    private ServerSocket front;
    private final Set<Socket> open = new HashSet<>();

    public CloudServer(String dataFile) throws IOException {
        store = new Store(dataFile);
        registerAreas();
    }

    /** Adds or replaces the handler of an action. */
    public void on(String action, Actions.Handler handler) {
        synchronized (handlers) {
            handlers.put(action, handler);
        }
    }

    public Store store() {
        return store;
    }

    /** How many requests for this action were handled so far. */
    public int count(String action) {
        synchronized (received) {
            return Collections.frequency(received, action);
        }
    }

    /** Starts listening on 127.0.0.1; port 0 takes a free port. Returns the port. */
    public synchronized int start(int port) throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool();
        httpServer.setExecutor(executor);
        httpServer.createContext("/", this::handle);
        httpServer.start();
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        final ServerSocket accepting = front;
        executor.execute(() -> {
            while (!accepting.isClosed()) {
                try {
                    Socket client = accepting.accept();
                    try {
                        executor.execute(() -> relay(client));
                    } catch (RejectedExecutionException e) {
                        client.close(); // accepted while stop() ran: refuse it, don't leave it waiting
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        return getPort();
    }

    public synchronized void stop() {
        if (httpServer != null) {
            try {
                front.close();
            } catch (IOException e) {
                // already closed
            }
            synchronized (open) {
                for (Socket socket : open) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        // already closed
                    }
                }
            }
            httpServer.stop(0);
            executor.shutdownNow();
            httpServer = null;
        }
    }

    public synchronized int getPort() {
        return front.getLocalPort();
    }

    /** http://127.0.0.1:port */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    // ---- requests ----

    /**
     * Hands the requests of one connection on to httpServer and its answers back. The app does not
     * encode parameter values (JSON in a GET query keeps its braces, which OkHttp sends as they are);
     * httpServer refuses a request line that java.net.URI cannot read, so such characters of the
     * request line are percent-encoded here (parseQuery decodes them again).
     */
    private void relay(Socket client) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getLoopbackAddress(), httpServer.getAddress().getPort())) {
            synchronized (open) {
                open.add(c);
            }
            executor.execute(() -> {
                try {
                    InputStream answers = back.getInputStream();
                    OutputStream out = c.getOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = answers.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        out.flush();
                    }
                } catch (IOException e) {
                    // connection closed
                } finally {
                    try {
                        c.close();
                    } catch (IOException e) {
                        // already closed
                    }
                }
            });
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = back.getOutputStream();
            String head;
            while ((head = readHead(in)) != null) {
                int lineEnd = head.indexOf("\r\n");
                String[] line = head.substring(0, lineEnd).split(" ", 3);
                if (line.length == 3) {
                    head = line[0] + " " + encodeTarget(line[1]) + " " + line[2] + head.substring(lineEnd);
                }
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                long length = 0;
                for (String header : head.split("\r\n")) {
                    if (header.toLowerCase().startsWith("content-length:")) {
                        length = Long.parseLong(header.substring(header.indexOf(':') + 1).trim());
                    }
                }
                byte[] buffer = new byte[8192];
                while (length > 0) {
                    int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
                    if (n == -1) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    length -= n;
                }
                out.flush();
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            synchronized (open) {
                open.remove(client);
            }
        }
    }

    /** The request line and headers up to the empty line (ISO-8859-1), or null at the end of the connection. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            matched = (b == '\r' && matched % 2 == 0) || (b == '\n' && matched % 2 == 1) ? matched + 1 : (b == '\r' ? 1 : 0);
            if (matched == 4) {
                return new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** Percent-encodes what java.net.URI does not take in a request target. */
    private static String encodeTarget(String target) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < target.length(); i++) {
            char ch = target.charAt(i);
            boolean escape = ch == '%' && (i + 2 >= target.length()
                    || Character.digit(target.charAt(i + 1), 16) < 0 || Character.digit(target.charAt(i + 2), 16) < 0);
            if (escape || ch <= ' ' || ch >= 0x7f || "\"<>\\^`{|}".indexOf(ch) >= 0) {
                out.append(String.format("%%%02X", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = readCall(exchange);
            if (call.action == null) {
                Call.Upload file = store.file(exchange.getRequestURI().getPath());
                if (file != null) {
                    send(exchange, 200, file.contentType, file.bytes);
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Actions.Handler handler;
            synchronized (handlers) {
                handler = handlers.get(call.action);
            }
            JSONObject envelope = new JSONObject(true);
            if (handler == null) {
                received.add(call.action);
                envelope.put("code", 1);
                envelope.put("msg", "not implemented");
            } else {
                Object data;
                try {
                    data = handler.answer(call, store);
                } catch (Fail fail) {
                    envelope.put("code", fail.code);
                    envelope.put("msg", fail.getMessage());
                    sendJson(exchange, envelope);
                    return;
                } finally {
                    received.add(call.action); // counted once its handler has run
                }
                if (data instanceof byte[]) {
                    send(exchange, 200, "application/octet-stream", (byte[]) data);
                    return;
                }
                if (data instanceof Call.Upload) {
                    send(exchange, 200, ((Call.Upload) data).contentType, ((Call.Upload) data).bytes);
                    return;
                }
                envelope.put("code", 0);
                envelope.put("msg", "");
                if (data != null) {
                    envelope.put("data", data);
                }
            }
            sendJson(exchange, envelope);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Call readCall(HttpExchange exchange) throws IOException {
        Map<String, String> params = Call.newParams();
        Map<String, Call.Upload> files = new LinkedHashMap<>();
        Call.parseQuery(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            String lower = type.toLowerCase();
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                Call.parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (lower.startsWith("multipart/form-data") && lower.contains("boundary=")) {
                String boundary = type.substring(lower.indexOf("boundary=") + "boundary=".length()).split(";")[0].trim();
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() >= 2) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
                Call.parseMultipart(body, boundary, params, files);
            }
        }
        String action = params.get("action");
        if (action == null) {
            // A table URL without a query string names its action in the path.
            String path = exchange.getRequestURI().getPath();
            String name = path.startsWith("/") ? path.substring(1) : path;
            synchronized (handlers) {
                if (handlers.containsKey(name)) {
                    action = name;
                }
            }
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String baseUrl = host != null ? "http://" + host : baseUrl();
        return new Call(action, exchange.getRequestMethod(), baseUrl, params, files);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, JSONObject envelope) throws IOException {
        byte[] bytes = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, "application/json;charset=utf-8", bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---- areas ----

    /** Loads every class server.*Actions that implements Actions and lets it register. */
    private void registerAreas() {
        URL here = CloudServer.class.getResource("CloudServer.class");
        if (here == null || !"file".equals(here.getProtocol())) {
            throw new IllegalStateException("server classes must be in a class folder: " + here);
        }
        File dir;
        try {
            dir = new File(here.toURI()).getParentFile();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        String[] names = dir.list((d, name) -> name.endsWith("Actions.class") && !name.contains("$"));
        Arrays.sort(names);
        for (String name : names) {
            String className = "server." + name.substring(0, name.length() - ".class".length());
            try {
                Class<?> cls = Class.forName(className, true, CloudServer.class.getClassLoader());
                if (Actions.class.isAssignableFrom(cls) && !cls.isInterface()) {
                    ((Actions) cls.getDeclaredConstructor().newInstance()).register(this);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot load " + className, e);
            }
        }
    }

    // ---- command line ----

    /** Arguments: [port [data file]]; 18090 (app_six.properties' curPath) and stubs/server/data.json by default. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        String dataFile = args.length > 1 ? args[1] : "stubs/server/data.json";
        CloudServer server = new CloudServer(dataFile);
        server.start(port);
        System.out.println("cloud stand-in listening on " + server.baseUrl() + " with " + dataFile);
        new CountDownLatch(1).await();
    }
}
