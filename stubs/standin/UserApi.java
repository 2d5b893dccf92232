package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The stand-in server's user/ routes: log in, register, email check, forgotten password. */
class UserApi {
    private final List<JsonObject> users = new ArrayList<>();

    UserApi(StandInServer server) {
        for (JsonElement user : server.seed.getAsJsonArray("users")) {
            users.add(user.getAsJsonObject());
        }
        server.route("api/user/login.php", this::login);
        server.route("api/user/register.php", this::register);
        server.route("api/user/user_emailid.php", this::emailExists);
        server.route("api/user/forgetpass.php", this::forgotPassword);
    }

    private JsonObject byEmail(JsonObject body) {
        String email = body.has("emailid") ? body.get("emailid").getAsString() : "";
        for (JsonObject user : users) {
            if (user.get("emailid").getAsString().equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private Object login(JsonObject body) {
        JsonObject user = byEmail(body);
        if (user == null || !body.has("password") || !user.get("password").getAsString().equals(body.get("password").getAsString())) {
            return StandInServer.envelope("failure", "Invalid email or password", null);
        }
        return StandInServer.envelope("success", "Login successful", Arrays.asList(user));
    }

    private Object register(JsonObject body) {
        if (byEmail(body) != null) {
            return StandInServer.envelope("failure", "Already Registered", null);
        }
        JsonObject user = body.deepCopy();
        user.addProperty("id", String.valueOf(users.size() + 1));
        users.add(user);
        return StandInServer.envelope("success", "Registered", Arrays.asList(user));
    }

    private Object emailExists(JsonObject body) {
        JsonObject user = byEmail(body);
        return StandInServer.envelope("success", user == null ? "Not registered" : "Registered",
                user == null ? new ArrayList<>() : Arrays.asList(user));
    }

    private Object forgotPassword(JsonObject body) {
        if (byEmail(body) == null) {
            return StandInServer.envelope("failure", "Email is not registered", null);
        }
        return StandInServer.envelope("success", "Your password has been sent to your email", null);
    }
}
