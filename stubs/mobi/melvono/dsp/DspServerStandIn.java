// Stand-in for the project's DSP ad server (the bid endpoint at api.adserver.example that
// mobi.melvono.dsp.utils.Constant names). It runs on this machine only (127.0.0.1, a free port)
// and answers every bid request with "no bid" (HTTP 204, OpenRTB's empty answer), so each DSP
// load ends as a failed ad. Point the DSP at it with Constant.setUrl(server.getUrl()).
package mobi.melvono.dsp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

public class DspServerStandIn {
    public final HttpServer server;
    /**
     * Bid requests received so far.
     */
    public final AtomicInteger requests = new AtomicInteger();

    public DspServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.incrementAndGet();
                InputStream body = exchange.getRequestBody();
                byte[] buf = new byte[4096];
                while (body.read(buf) > 0) {
                    // the request is read and dropped: there is never a bid
                }
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/dsp/sdk";
    }

    public void stop() {
        server.stop(0);
    }
}
