/*
 * Stand-in for the app server (the hosts api.example, backend.example, service.example and
 * pp.example written in the app's code): a small HTTP server on 127.0.0.1 serving the endpoints
 * the app calls, in the app's {ret, serverTime, result} envelope. Plain JDK, no dependencies.
 *
 *   java stubs/server/stubserver/StubServer.java [port] [data folder]
 *
 * (from the project's top folder; port 0 or none picks a free one; data folder default
 * stubs/server/data). It prints the address to give the app as -Dpulse.server=ADDRESS.
 *
 * Everything it answers is computed from what it is sent or from what it stored earlier in the
 * run: measurement tokens, study id (data/study.json), measurement results (from an uploaded
 * measurement record, a zip holding <id>.json, or posted to /api/fit/dfx/measurement/results by
 * the measurement SDK's stand-in), file presign and upload, exercise lists (from
 * data/exercises.json), blood-monitor OCR (Debian's tesseract reads the photo), diet records per
 * device and date, food recognition (tesseract reads the words in the photo; no food recogniser
 * is served), nutrition analysis (data/nutrition.json per 100 g), AI chat sessions and their SSE
 * stream (no language model is served: the reply restates the question), and review screenshots
 * (checked to be a new, readable image).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

/**
 * Routes every request in one handler on its method plus path: PUTs under /upload/, GETs under
 * /files/ and the chat stream are answered directly, and each other known route's result is
 * wrapped on success in the envelope with ret 200. All state lives in concurrent maps for the life
 * of the process: a key from presign is accepted by one PUT to /upload/ before /files/ can return
 * that file, and an uploaded zip or a POST of measurement results must come before retrieve can
 * answer for that id. An ApiError reaches the client as HTTP 200 with its code as ret, any other
 * exception as HTTP 400, and an unknown route as HTTP 404. Diet and exercise records are kept per
 * tk header value (anonymous when it is absent or empty), and each read or change of them locks
 * that device's map.
 */
public final class StubServer {

    /** VIP days granted for a passed review screenshot. */
    static final double REVIEW_REWARD_DAYS = 7.0;

    private final HttpServer http;
    private final Map<String, Object> exercises;
    private final Map<String, Object> nutrition;
    private final String studyId;

    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Object> measurementResults = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Set<String> presigned = ConcurrentHashMap.newKeySet();
    /** Per device token: date (yyyy-MM-dd) to that day's record. */
    private final Map<String, Map<String, Map<String, Object>>> diets = new ConcurrentHashMap<>();
    private final Map<String, List<String>> chatSessions = new ConcurrentHashMap<>();
    private final Set<String> reviewHashes = ConcurrentHashMap.newKeySet();
    private final Map<String, Double> reviewRewards = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);
    static final String ACTION_CLIP = "actions/action.mp4";

    private StubServer(int port, Path data) throws IOException {
        exercises = asMap(Json.parse(Files.readString(data.resolve("exercises.json"))));
        nutrition = asMap(Json.parse(Files.readString(data.resolve("nutrition.json"))));
        studyId = String.valueOf(asMap(Json.parse(Files.readString(data.resolve("study.json")))).get("studyId"));
        // The clip each action without a video plays: one solid colour, 60 s (made once with ffmpeg).
        files.put(ACTION_CLIP, Files.readAllBytes(data.resolve("action.mp4")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 (port 0: a free one) reading its data files from [data]. */
    public static StubServer start(int port, Path data) throws IOException {
        StubServer server = new StubServer(port, data);
        server.http.start();
        return server;
    }

    /** The address to give the app as -Dpulse.server. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer server = start(port, data);
        System.out.println(server.url());
        System.out.flush();
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String tk = ex.getRequestHeaders().getFirst("tk");
            String device = tk == null || tk.isEmpty() ? "anonymous" : tk;
            if (path.startsWith("/upload/") && method.equals("PUT")) {
                upload(ex, path);
                return;
            }
            if (path.startsWith("/files/") && method.equals("GET")) {
                byte[] file = files.get(path.substring("/files/".length()));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            if (path.equals("/api/v1/ai/chat/completions/stream/v1") && method.equals("POST")) {
                chatStream(ex, asMap(Json.parse(body(ex))));
                return;
            }
            Object result;
            switch (method + " " + path) {
                case "GET /api/fit/dfx/token": result = token(query); break;
                case "GET /api/fit/dfx/study/id": result = map("key", studyId); break;
                case "GET /api/fit/dfx/measurement/retrieve": result = retrieve(query); break;
                case "POST /api/fit/dfx/measurement/results": result = storeResults(query, body(ex)); break;
                case "POST /api/fit/file/upload/presign": result = presign(ex, asMap(Json.parse(body(ex)))); break;
                case "GET /api/fit/train": result = modules(); break;
                case "GET /api/fit/location/info": result = location(query.get("locationId")); break;
                case "GET /api/fit/train/info": result = train(ex, query.get("trainId")); break;
                case "POST /api/fit/ai/blood/ocr": result = bloodOcr(asMap(Json.parse(body(ex)))); break;
                case "GET /api/fit/diet/records": result = dietRecords(device, query); break;
                case "POST /api/fit/diet/food/add": result = addFood(device, asMap(Json.parse(body(ex)))); break;
                case "POST /api/fit/diet/food/update": result = updateFood(device, asMap(Json.parse(body(ex)))); break;
                case "POST /api/fit/diet/food/delete": result = deleteFood(device, asMap(Json.parse(body(ex)))); break;
                case "POST /api/fit/diet/exercise/add": result = saveExercise(device, asMap(Json.parse(body(ex))), true); break;
                case "POST /api/fit/diet/exercise/update": result = saveExercise(device, asMap(Json.parse(body(ex))), false); break;
                case "POST /api/fit/diet/exercise/delete": result = deleteExercise(device, asMap(Json.parse(body(ex)))); break;
                case "POST /api/fit/ai/food/recognize": result = recognizeFood(ex, asMap(Json.parse(body(ex)))); break;
                case "POST /api/fit/ai/food/analysis": result = analyzeFood(asMap(Json.parse(body(ex)))); break;
                case "POST /api/v1/ai/chat/session": result = newChatSession(asMap(Json.parse(body(ex)))); break;
                case "POST /api/fit/review/upload": result = reviewUpload(device, ex); break;
                case "GET /api/fit/review/info": result = map("reviewReward", reviewRewards.getOrDefault(device, 0.0)); break;
                default:
                    send(ex, 404, Json.write(map("ret", 404, "serverTime", now(), "message", "no such endpoint: " + method + " " + path)));
                    return;
            }
            sendResult(ex, result);
        } catch (ApiError e) {
            send(ex, 200, Json.write(map("ret", e.code, "serverTime", now(), "message", e.getMessage())));
        } catch (Exception e) {
            send(ex, 400, Json.write(map("ret", 400, "serverTime", now(), "message", String.valueOf(e))));
        }
    }

    /** A refusal sent in the envelope (HTTP 200, ret = code). */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- measurement

    private Object token(Map<String, String> q) {
        String name = q.getOrDefault("name", "");
        if (name.isEmpty() || !"DFXCLIENT".equals(q.get("identifier"))) {
            throw new ApiError(401, "a device name and the DFXCLIENT identifier are required");
        }
        // A fresh pair for each request when refresh=true, else the device's current one.
        String token = tokens.get(name);
        if (token == null || "true".equals(q.get("refresh"))) {
            token = sha256Hex(name + ":" + q.get("version") + ":" + UUID.randomUUID());
            tokens.put(name, token);
        }
        return map("Token", token, "RefreshToken", sha256Hex("refresh:" + token));
    }

    private Object retrieve(Map<String, String> q) {
        String id = q.getOrDefault("measurementId", "");
        Object stored = measurementResults.get(id);
        if (stored == null) {
            throw new ApiError(404, "no results stored for measurement " + id);
        }
        return stored;
    }

    private Object storeResults(Map<String, String> q, String body) {
        String id = q.getOrDefault("measurementId", "");
        if (id.isEmpty()) {
            throw new ApiError(400, "measurementId is required");
        }
        measurementResults.put(id, Json.parse(body));
        return map("measurementId", id);
    }

    // ---------------------------------------------------------------- files

    private Object presign(HttpExchange ex, Map<String, Object> body) {
        String filename = String.valueOf(body.getOrDefault("filename", "")).replaceAll("[^A-Za-z0-9._-]", "_");
        if (filename.isEmpty()) {
            throw new ApiError(400, "filename is required");
        }
        String key = UUID.randomUUID() + "/" + filename;
        presigned.add(key);
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        return map("presignedUrl", base + "/upload/" + key, "fileUrl", base + "/files/" + key);
    }

    private void upload(HttpExchange ex, String path) throws IOException {
        String key = path.substring("/upload/".length());
        if (!presigned.remove(key)) {
            send(ex, 403, new byte[0], "text/plain");
            return;
        }
        byte[] bytes = ex.getRequestBody().readAllBytes();
        files.put(key, bytes);
        // A measurement record (a zip holding <id>.json) also stores that measurement's results.
        if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    String name = Paths.get(e.getName()).getFileName().toString();
                    if (name.endsWith(".json")) {
                        Object json = Json.parse(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                        Object results = json instanceof Map && ((Map<?, ?>) json).containsKey("result")
                                ? ((Map<?, ?>) json).get("result") : json;
                        measurementResults.putIfAbsent(name.substring(0, name.length() - 5), results);
                    }
                }
            } catch (RuntimeException ignored) {
                // Not a readable record: the file is still stored.
            }
        }
        send(ex, 200, new byte[0], "text/plain");
    }

    // ---------------------------------------------------------------- exercise

    /** The exercise tab's modules: the locations grouped by module ("part", "action"). */
    private Object modules() {
        Map<String, List<Object>> byModule = new LinkedHashMap<>();
        for (Object o : asList(exercises.get("locations"))) {
            Map<String, Object> loc = asMap(o);
            byModule.computeIfAbsent(String.valueOf(loc.get("module")), m -> new ArrayList<>()).add(locationSummary(loc));
        }
        List<Object> out = new ArrayList<>();
        byModule.forEach((module, locations) -> out.add(map("moduleCode", module, "locations", locations)));
        return out;
    }

    private Map<String, Object> locationSummary(Map<String, Object> loc) {
        return map("locationId", loc.get("locationId"), "name", loc.get("name"), "image", loc.get("image"),
                "trainCount", trainsAt(loc.get("locationId")).size());
    }

    private List<Object> trainsAt(Object locationId) {
        List<Object> trains = new ArrayList<>();
        for (Object t : asList(exercises.get("trains"))) {
            for (Object id : asList(asMap(t).get("locationIds"))) {
                if (sameId(id, locationId)) {
                    trains.add(trainSummary(asMap(t)));
                }
            }
        }
        return trains;
    }

    private Object location(String locationId) {
        for (Object o : asList(exercises.get("locations"))) {
            Map<String, Object> loc = asMap(o);
            if (sameId(loc.get("locationId"), locationId)) {
                Map<String, Object> out = locationSummary(loc);
                out.put("description", loc.get("description"));
                out.put("trains", trainsAt(locationId));
                return out;
            }
        }
        throw new ApiError(404, "no location " + locationId);
    }

    /** A train with its groups; an action with no video gets the placeholder clip's address. */
    private Object train(HttpExchange ex, String trainId) {
        String clip = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + ACTION_CLIP;
        for (Object t : asList(exercises.get("trains"))) {
            Map<String, Object> train = asMap(t);
            if (sameId(train.get("id"), trainId)) {
                Map<String, Object> out = trainSummary(train);
                out.put("description", train.get("description"));
                List<Object> groups = new ArrayList<>();
                for (Object g : asList(train.get("groups"))) {
                    Map<String, Object> group = new LinkedHashMap<>(asMap(g));
                    List<Object> actions = new ArrayList<>();
                    for (Object a : asList(group.get("actions"))) {
                        Map<String, Object> action = new LinkedHashMap<>(asMap(a));
                        if (String.valueOf(action.getOrDefault("videoUrl", "")).isEmpty()) {
                            action.put("videoUrl", clip);
                        }
                        actions.add(action);
                    }
                    group.put("actions", actions);
                    groups.add(group);
                }
                out.put("groups", groups);
                return out;
            }
        }
        throw new ApiError(404, "no train " + trainId);
    }

    /** A train as listed: its duration (s) and calorie come from its actions and repeats. */
    private Map<String, Object> trainSummary(Map<String, Object> train) {
        long seconds = 0;
        for (Object g : asList(train.get("groups"))) {
            Map<String, Object> group = asMap(g);
            long repeat = num(group.get("repeat")).longValue();
            for (Object a : asList(group.get("actions"))) {
                seconds += repeat * num(asMap(a).get("duration")).longValue();
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", train.get("id"));
        out.put("name", train.get("name"));
        out.put("thumb", train.get("thumb"));
        out.put("duration", seconds);
        out.put("calorie", Math.round(seconds * num(train.get("kcalPerMinute")).doubleValue() / 60.0));
        out.put("coach", train.get("coach"));
        return out;
    }

    // ---------------------------------------------------------------- blood OCR

    private static final Pattern NUMBER = Pattern.compile("\\d+(?:\\.\\d+)?");

    /**
     * Reads the numbers on a monitor or meter photo. Two whole numbers that fit a blood pressure
     * (systolic 70-260 above diastolic 40-150) give "xueya" (num1 diastolic, num2 systolic);
     * otherwise the first number that fits a glucose reading (1-35 mmol/L or 36-600 mg/dL) gives
     * "xuetang". status 0: read, 1: no reading found.
     */
    private Object bloodOcr(Map<String, Object> body) throws IOException, InterruptedException {
        byte[] image = decodeImage(String.valueOf(body.getOrDefault("images", "")));
        String text = tesseract(image, "0123456789.");
        List<Double> numbers = new ArrayList<>();
        Matcher m = NUMBER.matcher(text);
        while (m.find()) {
            numbers.add(Double.parseDouble(m.group()));
        }
        for (int i = 0; i + 1 < numbers.size(); i++) {
            double sys = numbers.get(i), dia = numbers.get(i + 1);
            if (sys == Math.rint(sys) && dia == Math.rint(dia) && sys >= 70 && sys <= 260 && dia >= 40 && dia <= 150 && dia < sys) {
                return map("type", "xueya", "num1", dia, "num2", sys, "status", 0);
            }
        }
        for (double n : numbers) {
            if ((n >= 1 && n <= 35) || (n >= 36 && n <= 600)) {
                return map("type", "xuetang", "num1", n, "num2", -1.0, "status", 0);
            }
        }
        return map("type", "", "num1", 0.0, "num2", -1.0, "status", 1);
    }

    /** The text tesseract reads in an image (characters limited to [whitelist] when given). */
    static String tesseract(byte[] image, String whitelist) throws IOException, InterruptedException {
        Path file = Files.createTempFile("stub-ocr", ".img");
        try {
            Files.write(file, image);
            List<String> cmd = new ArrayList<>(List.of("tesseract", file.toString(), "stdout", "--psm", "6"));
            if (whitelist != null) {
                cmd.addAll(List.of("-c", "tessedit_char_whitelist=" + whitelist));
            }
            Process p;
            try {
                ProcessBuilder pb = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD);
                // One thread: tesseract's OpenMP threads spin for tens of seconds on a busy machine.
                pb.environment().put("OMP_THREAD_LIMIT", "1");
                p = pb.start();
            } catch (IOException e) {
                throw new ApiError(503, "no OCR engine: install Debian's tesseract-ocr");
            }
            byte[] out = p.getInputStream().readAllBytes();
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
                throw new ApiError(422, "the image could not be read");
            }
            return new String(out, StandardCharsets.UTF_8);
        } finally {
            Files.deleteIfExists(file);
        }
    }

    private static byte[] decodeImage(String base64) {
        String data = base64.contains(",") && base64.startsWith("data:") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(data);
            if (bytes.length == 0) {
                throw new ApiError(400, "images is empty");
            }
            return bytes;
        } catch (IllegalArgumentException e) {
            throw new ApiError(400, "images is not base64");
        }
    }

    // ---------------------------------------------------------------- diet

    private static final String[] MEALS = {"breakfast", "lunch", "dinner", "extraMeals"};

    private Map<String, Map<String, Object>> diet(String device) {
        return diets.computeIfAbsent(device, d -> new ConcurrentHashMap<>());
    }

    private Map<String, Object> day(String device, String date) {
        return diet(device).computeIfAbsent(date, d -> {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("date", d);
            for (String meal : MEALS) {
                day.put(meal, new ArrayList<Map<String, Object>>());
            }
            day.put("exercise", new ArrayList<Map<String, Object>>());
            return day;
        });
    }

    /** Each day from startDate to endDate that has records, with the meal and exercise totals summed. */
    private Object dietRecords(String device, Map<String, String> q) {
        String start = q.getOrDefault("startDate", "");
        String end = q.getOrDefault("endDate", start);
        List<Object> out = new ArrayList<>();
        synchronized (diet(device)) {
            diet(device).keySet().stream().sorted()
                    .filter(d -> d.compareTo(start) >= 0 && d.compareTo(end) <= 0)
                    .forEach(d -> out.add(dayRecord(diet(device).get(d))));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> dayRecord(Map<String, Object> day) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("date", day.get("date"));
        for (String meal : MEALS) {
            double cal = 0, protein = 0, fat = 0, carbs = 0;
            for (Map<String, Object> image : (List<Map<String, Object>>) day.get(meal)) {
                for (Object f : asList(image.get("foodList"))) {
                    Map<String, Object> food = asMap(f);
                    cal += num(food.get("calories")).doubleValue();
                    protein += num(food.get("protein")).doubleValue();
                    fat += num(food.get("fat")).doubleValue();
                    carbs += num(food.get("carbs")).doubleValue();
                }
            }
            out.put(meal, map("calories", round1(cal), "protein", round1(protein), "fat", round1(fat),
                    "carbs", round1(carbs), "imageList", day.get(meal)));
        }
        double burnt = 0;
        for (Map<String, Object> e : (List<Map<String, Object>>) day.get("exercise")) {
            burnt += num(e.get("calories")).doubleValue();
        }
        out.put("exercise", map("calories", round1(burnt), "exerciseList", day.get("exercise")));
        return out;
    }

    @SuppressWarnings("unchecked")
    private Object addFood(String device, Map<String, Object> bean) {
        long mealTime = num(bean.get("mealTime")).longValue();
        int mealType = num(bean.get("mealType")).intValue();
        if (mealType < 0 || mealType >= MEALS.length) {
            throw new ApiError(400, "mealType must be 0 to 3");
        }
        List<Object> foods = new ArrayList<>();
        for (Object f : asList(bean.get("foodList"))) {
            Map<String, Object> food = new LinkedHashMap<>(asMap(f));
            food.put("id", ids.getAndIncrement());
            foods.add(food);
        }
        if (foods.isEmpty()) {
            throw new ApiError(400, "foodList is empty");
        }
        Map<String, Object> image = map("id", ids.getAndIncrement(), "image", bean.get("imagePath"), "foodList", foods);
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(mealTime));
        synchronized (diet(device)) {
            ((List<Object>) day(device, date).get(MEALS[mealType])).add(image);
        }
        return image;
    }

    /** The photo entry [id] in any meal of any day, with the list that holds it. */
    @SuppressWarnings("unchecked")
    private Object[] findImage(String device, Object id) {
        for (Map<String, Object> day : diet(device).values()) {
            for (String meal : MEALS) {
                for (Map<String, Object> image : (List<Map<String, Object>>) day.get(meal)) {
                    if (sameId(image.get("id"), id)) {
                        return new Object[]{image, day.get(meal)};
                    }
                }
            }
        }
        throw new ApiError(404, "no food record " + id);
    }

    private Map<String, Object> findFood(Map<String, Object> image, Object foodId) {
        for (Object f : asList(image.get("foodList"))) {
            if (sameId(asMap(f).get("id"), foodId)) {
                return asMap(f);
            }
        }
        throw new ApiError(404, "no food " + foodId);
    }

    private Object updateFood(String device, Map<String, Object> bean) {
        synchronized (diet(device)) {
            Map<String, Object> food = findFood(asMap(findImage(device, bean.get("id"))[0]), bean.get("foodId"));
            for (String key : new String[]{"weight", "calories", "protein", "fat", "carbs"}) {
                if (bean.get(key) != null) {
                    food.put(key, num(bean.get(key)));
                }
            }
            return food;
        }
    }

    @SuppressWarnings("unchecked")
    private Object deleteFood(String device, Map<String, Object> bean) {
        synchronized (diet(device)) {
            Object[] found = findImage(device, bean.get("id"));
            Map<String, Object> image = asMap(found[0]);
            List<Object> foods = asList(image.get("foodList"));
            foods.remove(findFood(image, bean.get("foodId")));
            // A photo entry left without food goes too.
            if (foods.isEmpty()) {
                ((List<Object>) found[1]).remove(image);
            }
            return map("id", image.get("id"), "foodId", bean.get("foodId"));
        }
    }

    @SuppressWarnings("unchecked")
    private Object saveExercise(String device, Map<String, Object> bean, boolean add) {
        String date = String.valueOf(bean.getOrDefault("day", ""));
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new ApiError(400, "day must be yyyy-MM-dd");
        }
        synchronized (diet(device)) {
            if (add) {
                Map<String, Object> item = new LinkedHashMap<>(bean);
                item.put("id", ids.getAndIncrement());
                ((List<Object>) day(device, date).get("exercise")).add(item);
                return item;
            }
            Map<String, Object> item = findExercise(device, bean.get("id"));
            item.putAll(bean);
            return item;
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> findExercise(String device, Object id) {
        for (Map<String, Object> day : diet(device).values()) {
            for (Map<String, Object> e : (List<Map<String, Object>>) day.get("exercise")) {
                if (sameId(e.get("id"), id)) {
                    return e;
                }
            }
        }
        throw new ApiError(404, "no exercise record " + id);
    }

    @SuppressWarnings("unchecked")
    private Object deleteExercise(String device, Map<String, Object> bean) {
        synchronized (diet(device)) {
            Map<String, Object> item = findExercise(device, bean.get("id"));
            for (Map<String, Object> day : diet(device).values()) {
                ((List<Object>) day.get("exercise")).remove(item);
            }
            return map("id", item.get("id"));
        }
    }

    // ---------------------------------------------------------------- food

    /**
     * No food recogniser is served: the foods are read from words. In a photo (read by tesseract,
     * and stored, its address returned as image) each word the nutrition table knows becomes one
     * food with itself as ingredient; a typed name is one food whose ingredients are the known
     * words in it.
     */
    private Object recognizeFood(HttpExchange ex, Map<String, Object> body) throws IOException, InterruptedException {
        boolean photo = body.get("images") != null;
        String words;
        String imageUrl;
        if (photo) {
            byte[] image = decodeImage(String.valueOf(body.get("images")));
            String key = UUID.randomUUID() + "/food.jpg";
            files.put(key, image);
            imageUrl = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + key;
            words = tesseract(image, null);
        } else {
            words = String.valueOf(body.getOrDefault("name", "")).trim();
            imageUrl = String.valueOf(body.getOrDefault("image", ""));
        }
        List<String> known = new ArrayList<>();
        for (String word : words.toLowerCase(Locale.ROOT).split("[^\\p{L}]+")) {
            if (nutrition.containsKey(word) && !known.contains(word)) {
                known.add(word);
            }
        }
        List<Object> foods = new ArrayList<>();
        if (photo) {
            for (String word : known) {
                foods.add(map("id", String.valueOf(ids.getAndIncrement()), "name", word, "ingredients", new ArrayList<>(List.of(word))));
            }
        } else if (!words.isEmpty()) {
            foods.add(map("id", String.valueOf(ids.getAndIncrement()), "name", words, "ingredients", new ArrayList<>(known)));
        }
        return map("image", imageUrl, "foodList", foods);
    }

    /**
     * Each food's nutrition for a 100 g portion made of equal parts of its ingredients, from
     * data/nutrition.json (per 100 g); an ingredient the table lacks adds weight but no nutrients.
     */
    private Object analyzeFood(Map<String, Object> body) {
        List<Object> out = new ArrayList<>();
        for (Object f : asList(body.get("foodList"))) {
            Map<String, Object> food = asMap(f);
            List<Object> ingredients = asList(food.get("ingredients"));
            if (ingredients.isEmpty()) {
                ingredients = List.of(String.valueOf(food.get("name")));
            }
            double protein = 0, fat = 0, carbs = 0, calories = 0;
            for (Object i : ingredients) {
                Object per100 = nutrition.get(String.valueOf(i).trim().toLowerCase(Locale.ROOT));
                if (per100 != null) {
                    Map<String, Object> n = asMap(per100);
                    protein += num(n.get("protein")).doubleValue() / ingredients.size();
                    fat += num(n.get("fat")).doubleValue() / ingredients.size();
                    carbs += num(n.get("carbs")).doubleValue() / ingredients.size();
                    calories += num(n.get("calories")).doubleValue() / ingredients.size();
                }
            }
            out.add(map("name", food.get("name"), "protein", round1(protein), "fat", round1(fat),
                    "carbs", round1(carbs), "calories", round1(calories), "weight", 100));
        }
        return out;
    }

    // ---------------------------------------------------------------- AI chat

    private Object newChatSession(Map<String, Object> param) {
        String id = UUID.randomUUID().toString();
        chatSessions.put(id, new ArrayList<>());
        return id;
    }

    /**
     * SSE: the reply, word by word, then an end event. No language model is served, so the reply
     * restates the question and counts the session's questions.
     */
    private void chatStream(HttpExchange ex, Map<String, Object> param) throws IOException {
        String sessionId = String.valueOf(param.get("sessionId"));
        List<String> history = chatSessions.get(sessionId);
        if (history == null) {
            send(ex, 404, Json.write(map("ret", 404, "serverTime", now(), "message", "no chat session " + sessionId)));
            return;
        }
        String content = String.valueOf(param.getOrDefault("content", "")).trim();
        String model = String.valueOf(param.getOrDefault("model", ""));
        int asked;
        synchronized (history) {
            history.add(content);
            asked = history.size();
        }
        String reply = "No language model answers here, so this is your question " + asked
                + " of this chat as it arrived (" + content.length() + " characters): " + content;
        ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            String[] words = reply.split("(?<= )");
            for (String word : words) {
                event(out, word, false, model);
            }
            event(out, "", true, model);
        }
    }

    private static void event(OutputStream out, String data, boolean end, String model) throws IOException {
        Map<String, Object> result = map("data", data, "isReasoning", false, "isEnd", end, "model", model);
        String line = "data: " + Json.write(map("message", map("code", 200), "result", result)) + "\n\n";
        out.write(line.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    // ---------------------------------------------------------------- review

    /**
     * A screenshot passes once: it must be a readable image (else 9310), at least 200 px each
     * side (else 9401), and not one uploaded before (else 9402). A pass grants the device the
     * review reward.
     */
    private Object reviewUpload(String device, HttpExchange ex) throws IOException {
        byte[] image = multipartFile(ex, "file");
        BufferedImage read = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (read == null) {
            throw new ApiError(9310, "the upload is not a readable image");
        }
        if (read.getWidth() < 200 || read.getHeight() < 200) {
            throw new ApiError(9401, "the image is too small to be a screenshot");
        }
        if (!reviewHashes.add(sha256Hex(image))) {
            throw new ApiError(9402, "this screenshot was uploaded before");
        }
        reviewRewards.merge(device, REVIEW_REWARD_DAYS, (a, b) -> a);
        return map("status", 1, "reason", "");
    }

    /** The bytes of the multipart/form-data part named [name], or null. */
    static byte[] multipartFile(HttpExchange ex, String name) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!m.find()) {
            return null;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"" + name + "\"")) {
                int dataStart = headersEnd + 4;
                return java.util.Arrays.copyOfRange(body, dataStart, next - 2);
            }
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- plumbing

    private static long now() {
        return System.currentTimeMillis();
    }

    private void sendResult(HttpExchange ex, Object result) throws IOException {
        send(ex, 200, Json.write(map("ret", 200, "serverTime", now(), "result", result)));
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    private static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        if (!(o instanceof Map)) {
            throw new ApiError(400, "a JSON object was expected");
        }
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    private static Number num(Object o) {
        if (o instanceof Number) {
            return (Number) o;
        }
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Ids sent back as numbers or as text name the same record. */
    private static boolean sameId(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).replaceAll("\\.0$", "").equals(String.valueOf(b).replaceAll("\\.0$", ""));
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static String sha256Hex(String s) {
        return sha256Hex(s.getBytes(StandardCharsets.UTF_8));
    }

    static String sha256Hex(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Minimal JSON: objects to LinkedHashMap, arrays to ArrayList, numbers to Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            p.ws();
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) {
                throw new ApiError(400, "trailing characters in JSON at " + p.i);
            }
            return v;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            if (i >= s.length()) {
                throw new ApiError(400, "unexpected end of JSON");
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    ws();
                    m.put(k, value());
                    ws();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect('}');
                        return m;
                    }
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    ws();
                    l.add(value());
                    ws();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect(']');
                        return l;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return true;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return false;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String n = s.substring(start, i);
            if (n.isEmpty()) {
                throw new ApiError(400, "bad JSON at " + start);
            }
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) {
                throw new ApiError(400, "expected '" + c + "' in JSON at " + i);
            }
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (s.charAt(i) != '"') {
                char c = s.charAt(i++);
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u': sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
            i++;
            return sb.toString();
        }

        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(sb, v);
            return sb.toString();
        }

        private static void write(StringBuilder sb, Object v) {
            if (v == null) {
                sb.append("null");
            } else if (v instanceof String) {
                sb.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        sb.append('\\').append(c);
                    } else if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                }
                sb.append('"');
            } else if (v instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(sb, String.valueOf(e.getKey()));
                    sb.append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(sb, o);
                }
                sb.append(']');
            } else {
                sb.append(v);
            }
        }
    }
}
