/*
 * Stand-in for the bus-booking web service that the app reaches at Constants.BASE_URL, which is not
 * part of the project: a small working server on the JDK's HttpServer that keeps passengers, buses
 * and bookings in memory, the buses read from stubs/buses.json. It refuses a second passenger with
 * the same email and a booking for a bus it doesn't have. No mail server can be had, so
 * sendemail records and prints the message.
 */
package busservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BusService {

    public final List<JsonObject> passengers = new ArrayList<>();
    public final List<JsonObject> bookings = new ArrayList<>();
    public final List<JsonObject> mails = new ArrayList<>();
    public final JsonArray buses;

    BusService() throws IOException {
        try (FileReader reader = new FileReader("stubs/buses.json")) {
            buses = new JsonParser().parse(reader).getAsJsonArray();
        }
    }

    /** Serves on 127.0.0.1 at the given port. */
    public static BusService start(int port) throws IOException {
        BusService service = new BusService();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", service::handle);
        server.start();
        return service;
    }

    public static void main(String[] args) throws IOException {
        start(3000);
        System.out.println("Bus service on http://127.0.0.1:3000/");
    }

    void handle(HttpExchange exchange) throws IOException {
        JsonElement data;
        try {
            JsonObject body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            data = answer(exchange.getRequestURI().getPath(), body);
        } catch (RuntimeException e) {
            data = null;
        }
        JsonObject response = new JsonObject();
        response.addProperty("result", data == null ? "failure" : "success");
        response.add("data", data);
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The data of a successful answer, or null for a failure. */
    public synchronized JsonElement answer(String path, JsonObject body) {
        switch (path) {
            case "/signup":
                for (JsonObject passenger : passengers) {
                    if (same(passenger, body, "email")) {
                        return null;
                    }
                }
                body.addProperty("passengerId", passengers.size() + 1);
                passengers.add(body);
                return body;
            case "/passenger":
                for (JsonObject passenger : passengers) {
                    if (same(passenger, body, "email") && same(passenger, body, "password")) {
                        JsonObject found = passenger.deepCopy();
                        found.remove("password");
                        return found;
                    }
                }
                return null;
            case "/searchbus":
                JsonArray found = new JsonArray();
                for (JsonElement bus : buses) {
                    JsonObject b = bus.getAsJsonObject();
                    if (same(b, body, "source") && same(b, body, "destination") && same(b, body, "busDate")) {
                        found.add(b);
                    }
                }
                return found;
            case "/bookbus":
                if (bus(body.get("busId").getAsInt()) == null) {
                    return null;
                }
                bookings.add(body);
                return body;
            case "/updateseats":
                JsonObject bus = bus(body.get("busId").getAsInt());
                if (bus != null) {
                    bus.add("avilableSeats", body.get("avilableSeats"));
                }
                return bus;
            case "/sendemail":
                mails.add(body);
                System.out.println("Mail to " + body.get("emailID").getAsString() + ": " + body);
                return body;
            default:
                return null;
        }
    }

    public JsonObject bus(int busId) {
        for (JsonElement bus : buses) {
            if (bus.getAsJsonObject().get("busId").getAsInt() == busId) {
                return bus.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean same(JsonObject a, JsonObject b, String key) {
        return a.has(key) && b.has(key) && a.get(key).getAsString().equalsIgnoreCase(b.get(key).getAsString());
    }
}
