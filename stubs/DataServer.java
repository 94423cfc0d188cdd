// Stand-in for the program's web site: serves the sample data file stubs/dsel.txt over HTTP on
// this machine, at http://127.0.0.1:8080/dsel.txt (another port as the first argument), for
// "Get data from web". Run from the project folder: java stubs/DataServer.java
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DataServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/dsel.txt", (HttpExchange exchange) -> {
            byte[] data = Files.readAllBytes(Paths.get("stubs", "dsel.txt"));
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(data);
            }
        });
        server.start();
        System.out.println("Serving http://127.0.0.1:" + port + "/dsel.txt");
    }
}
