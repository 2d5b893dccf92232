package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's quiz/ routes: sub-categories, quiz lists, questions, the user's quiz and answer
 * statuses (upserted), the score, the rank of a score in a quiz and the top 10; the feed's quizzes and the
 * number of quizzes a user has not taken.
 */
class QuizApi {
    private final StandInServer server;
    private final List<JsonObject> subCategories = new ArrayList<>();
    private final List<JsonObject> quizzes = new ArrayList<>();
    private final List<JsonObject> questions = new ArrayList<>();
    /** user_id|quiz_id: the quiz's status. */
    private final Map<String, JsonObject> quizStatuses = new LinkedHashMap<>();
    /** user_id|quiz_id|question_id: the answer's status. */
    private final Map<String, JsonObject> answerStatuses = new LinkedHashMap<>();
    /** quiz_id|emailid: the score. */
    private final Map<String, JsonObject> scores = new LinkedHashMap<>();

    QuizApi(StandInServer server) {
        this.server = server;
        JsonObject seed = server.seed.getAsJsonObject("quiz");
        for (JsonElement e : seed.getAsJsonArray("subcategories")) {
            subCategories.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("quizzes")) {
            quizzes.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            JsonObject question = e.getAsJsonObject();
            questions.add(question);
            for (String image : new String[]{"question_img", "instruction_img", "passage_img", "explan_img"}) {
                if (question.has(image)) {
                    server.file(question.get(image).getAsString(), StandInServer.BLANK_PNG);
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("scores")) {
            JsonObject score = e.getAsJsonObject();
            scores.put(text(score, "quiz_id") + "|" + text(score, "emailid"), score);
        }
        server.route("api/quiz/question_subcate.php", this::subCategories);
        server.route("api/quiz/question_list_main.php", this::quizList);
        server.route("api/quiz/question_list.php", this::quizList);
        server.route("api/quiz/questions.php", this::questions);
        server.route("api/quiz/store_quiz_status.php", this::storeQuizStatus);
        server.route("api/quiz/store_ques_status.php", this::storeAnswerStatus);
        server.route("api/quiz/get_quiz_status.php", this::quizStatuses);
        server.route("api/quiz/get_ques_status.php", this::answerStatuses);
        server.route("api/quiz/score_updation.php", this::scoreUpdate);
        server.route("api/quiz/ranking.php", this::ranking);
        server.route("api/quiz/top10_rankers.php", this::topTen);
        server.route("api/quiz/question_type.php", this::feed);
        server.route("api/quiz/get_quiz_read_count.php", this::notTakenCount);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private Object subCategories(JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sub : subCategories) {
            if (text(sub, "cate_name").equals(text(body, "cate_name"))) {
                found.add(sub);
            }
        }
        return StandInServer.envelope("success", "Sub categories", found);
    }

    private List<JsonObject> questionsOf(String quizId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject question : questions) {
            if (text(question, "quiz_id").equals(quizId)) {
                found.add(question);
            }
        }
        return found;
    }

    private String subCategoryName(String id) {
        for (JsonObject sub : subCategories) {
            if (text(sub, "id").equals(id)) {
                return text(sub, "sub_cate");
            }
        }
        return "";
    }

    /** The quizzes of a category (and of a sub-category when one is asked for), newest first. */
    private Object quizList(JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject quiz : quizzes) {
            if (text(quiz, "cate_name").equals(text(body, "cate_name"))
                    && (!body.has("sub_cate") || text(quiz, "sub_cate").equals(text(body, "sub_cate")))) {
                JsonObject row = quiz.deepCopy();
                row.addProperty("added_questions", String.valueOf(questionsOf(text(quiz, "id")).size()));
                row.addProperty("sub_category_name", subCategoryName(text(quiz, "sub_cate")));
                found.add(row);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return text(b, "create_at").compareTo(text(a, "create_at"));
            }
        });
        return StandInServer.envelope("success", "Quiz list", found);
    }

    /** The quizzes of a category for the feed, with their duration and the number of questions added. */
    private Object feed(JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject quiz : quizzes) {
            if (text(quiz, "cate_name").equals(text(body, "cate_name"))) {
                JsonObject row = quiz.deepCopy();
                row.addProperty("duration", text(quiz, "durations"));
                row.addProperty("added_questions", String.valueOf(questionsOf(text(quiz, "id")).size()));
                found.add(row);
            }
        }
        return StandInServer.envelope("success", "Quizzes", found);
    }

    /** How many quizzes of the category the user has no status for. */
    private Object notTakenCount(JsonObject body) {
        int count = 0;
        for (JsonObject quiz : quizzes) {
            if (text(quiz, "cate_name").equals(text(body, "main_cate"))
                    && !quizStatuses.containsKey(text(body, "user_id") + "|" + text(quiz, "id"))) {
                count++;
            }
        }
        return StandInServer.envelope("success", "Quizzes not taken", count);
    }

    /** The questions of the quiz whose id comes as quiz_type, in their stable order. */
    private Object questions(JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject question : questionsOf(text(body, "quiz_type"))) {
            JsonObject row = question.deepCopy();
            row.addProperty("sub_category_name", subCategoryName(text(body, "sub_cate")));
            found.add(row);
        }
        if (found.isEmpty()) {
            return StandInServer.envelope("failure", "No questions in this quiz", null);
        }
        return StandInServer.envelope("success", "Questions", found);
    }

    /** Upserts the quiz status of (user_id, quiz_id): keys that are left out keep their stored values. */
    private Object storeQuizStatus(JsonObject body) {
        if (text(body, "user_id").isEmpty() || text(body, "quiz_id").isEmpty()) {
            return StandInServer.envelope("failure", "user_id and quiz_id are needed", null);
        }
        String key = text(body, "user_id") + "|" + text(body, "quiz_id");
        JsonObject status = quizStatuses.containsKey(key) ? quizStatuses.get(key) : new JsonObject();
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            status.add(field.getKey(), field.getValue());
        }
        quizStatuses.put(key, status);
        return StandInServer.envelope("success", "Quiz status saved", null);
    }

    /** Upserts each answer of fdata under (user_id, quiz_id, question_id). */
    private Object storeAnswerStatus(JsonObject body) {
        if (text(body, "user_id").isEmpty() || text(body, "quiz_id").isEmpty() || !body.has("fdata")) {
            return StandInServer.envelope("failure", "user_id, quiz_id and fdata are needed", null);
        }
        String prefix = text(body, "user_id") + "|" + text(body, "quiz_id") + "|";
        for (JsonElement e : body.getAsJsonArray("fdata")) {
            JsonObject answer = e.getAsJsonObject().deepCopy();
            answer.addProperty("quiz_id", text(body, "quiz_id"));
            answerStatuses.put(prefix + text(answer, "question_id"), answer);
        }
        return StandInServer.envelope("success", "Question status saved", null);
    }

    private Object quizStatuses(JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, JsonObject> status : quizStatuses.entrySet()) {
            if (status.getKey().startsWith(text(body, "user_id") + "|")) {
                found.add(status.getValue());
            }
        }
        return StandInServer.envelope("success", "Quiz statuses", found);
    }

    private Object answerStatuses(JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        String prefix = text(body, "user_id") + "|" + text(body, "quiz_id") + "|";
        for (Map.Entry<String, JsonObject> answer : answerStatuses.entrySet()) {
            if (answer.getKey().startsWith(prefix)) {
                found.add(answer.getValue());
            }
        }
        return StandInServer.envelope("success", "Question statuses", found);
    }

    private JsonObject userBy(String key, String value) {
        for (JsonElement e : server.seed.getAsJsonArray("users")) {
            if (text(e.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The score carries no quiz: it is kept per quiz by ranking.php, so here the user is only checked. */
    private Object scoreUpdate(JsonObject body) {
        if (userBy("id", text(body, "user_id")) == null) {
            return StandInServer.envelope("failure", "User not found", null);
        }
        return StandInServer.envelope("success", "Score updated", null);
    }

    /** Stores the user's score in the quiz; rank = 1 + participants with a higher score, count = participants. */
    private Object ranking(JsonObject body) {
        String quizId = text(body, "quiz_id");
        scores.put(quizId + "|" + text(body, "emailid"), body.deepCopy());
        int score = Integer.parseInt(text(body, "score"));
        int higher = 0, count = 0;
        for (JsonObject other : scores.values()) {
            if (text(other, "quiz_id").equals(quizId)) {
                count++;
                if (Integer.parseInt(text(other, "score")) > score) {
                    higher++;
                }
            }
        }
        Map<String, String> rank = new LinkedHashMap<>();
        rank.put("rank", String.valueOf(higher + 1));
        rank.put("count", String.valueOf(count));
        return StandInServer.envelope("success", "Rank", Collections.singletonList(rank));
    }

    /** The ten users with the highest total of their quiz scores, highest first, under re2. */
    private Object topTen(JsonObject body) {
        final Map<String, Integer> totals = new LinkedHashMap<>();
        for (JsonObject score : scores.values()) {
            String email = text(score, "emailid");
            Integer total = totals.get(email);
            totals.put(email, (total == null ? 0 : total) + Integer.parseInt(text(score, "score")));
        }
        List<String> emails = new ArrayList<>(totals.keySet());
        Collections.sort(emails, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return totals.get(b) - totals.get(a);
            }
        });
        List<Map<String, String>> top = new ArrayList<>();
        for (String email : emails.subList(0, Math.min(10, emails.size()))) {
            JsonObject user = userBy("emailid", email);
            Map<String, String> item = new LinkedHashMap<>();
            item.put("username", user == null ? email : text(user, "username"));
            item.put("profile_pic", user == null ? "" : text(user, "profile_pic"));
            item.put("score", String.valueOf(totals.get(email)));
            top.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "success");
        answer.put("message", "Top 10");
        answer.put("re2", top);
        return answer;
    }
}
