// Stand-in for the app's backend: the routes the app calls, over in-memory state seeded from seed.json.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Backend extends StandInServer {
    public final Points points;
    public final Accounts accounts;
    public final Content content;
    public final Bills bills;
    public final Mall mall;
    public final Access access;
    public final Leases leases;
    public final Houses houses;
    public final Services services;
    public final Agents agents;
    public final Wallet wallet;

    public Backend() {
        JsonObject seed = loadSeed();
        points = new Points(seed);
        accounts = new Accounts(this, seed, points);
        points.register(this, accounts);
        content = new Content(this, seed);
        bills = new Bills(this, seed, accounts, points);
        new Home(this, seed);
        mall = new Mall(this, seed, accounts, bills);
        access = new Access(this, seed, accounts);
        leases = new Leases(this, seed, accounts);
        houses = new Houses(this, seed, accounts);
        services = new Services(this, seed, accounts, bills);
        agents = new Agents(this, seed, accounts);
        new Life(this, seed, accounts);
        new Mine(this, seed, accounts, points);
        wallet = new Wallet(this, seed, accounts, points, bills);
        new Web(this, seed, accounts);
    }

    /** The last SMS code sent to this phone, or null. */
    public String lastCode(String phone) {
        return accounts.lastCode(phone);
    }

    /** seed.json from the class path, else stubs/server/seed.json below the working directory. */
    static JsonObject loadSeed() {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            Reader reader = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                    : Files.newBufferedReader(Paths.get("stubs/server/seed.json"), StandardCharsets.UTF_8);
            try (Reader r = reader) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot read seed.json", e);
        }
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend();
        System.out.println(backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
