/*
 * Runs an in-process gRPC demo of ArthasUnittestService. ExampleService implements all six
 * methods, serve binds it to a free localhost port, connect opens a plaintext channel to that
 * port, and main calls each method through blocking, future and async stubs. Collector turns an
 * async response stream into a list that the caller waits on. unaryAddSum and unaryGetSum share a
 * per-id running total held in the service, so a get only sees the adds made before it. The
 * request and response builders are also used by the test class.
 */
package arthas.grpc.unittest;

import arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest;
import arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse;
import io.grpc.BindableService;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Starts ArthasUnittestService on a free localhost port and calls each of its six methods,
 * printing one labelled line per result. Usage: ArthasUnittestExample message number...
 */
public final class ArthasUnittestExample {

  private ArthasUnittestExample() {}

  /** Serves all six methods; unaryAddSum and unaryGetSum share the sums kept by id. */
  static final class ExampleService extends ArthasUnittestServiceGrpc.ArthasUnittestServiceImplBase {
    /**
     * Maps each id to its running total; merge updates one key atomically, so concurrent adds to
     * the same id are not lost.
     */
    private final ConcurrentHashMap<Integer, Integer> sums = new ConcurrentHashMap<>();

    @java.lang.Override
    public void unary(ArthasUnittestRequest request, StreamObserver<ArthasUnittestResponse> responseObserver) {
      reply(responseObserver, response(0, request.getMessage(), 0));
    }

    @java.lang.Override
    public void unaryAddSum(ArthasUnittestRequest request, StreamObserver<ArthasUnittestResponse> responseObserver) {
      // merge stores num when the id is absent, otherwise adds it to the stored total, and returns
      // the new total; e.g. adding 3 then 4 under id 10 replies 3 then 7. Integer::sum wraps on
      // overflow.
      reply(responseObserver, response(request.getId(), "", sums.merge(request.getId(), request.getNum(), Integer::sum)));
    }

    @java.lang.Override
    public void unaryGetSum(ArthasUnittestRequest request, StreamObserver<ArthasUnittestResponse> responseObserver) {
      // Reads without changing the total; an id never added answers 0, and the request's num is
      // ignored.
      reply(responseObserver, response(request.getId(), "", sums.getOrDefault(request.getId(), 0)));
    }

    @java.lang.Override
    public StreamObserver<ArthasUnittestRequest> clientStreamSum(
        final StreamObserver<ArthasUnittestResponse> responseObserver) {
      return new StreamObserver<ArthasUnittestRequest>() {
        // Each clientStreamSum call gets its own observer, so the totals of concurrent calls stay
        // apart.
        private int total;

        @java.lang.Override
        public void onNext(ArthasUnittestRequest request) {
          total += request.getNum();
        }

        // Nothing is sent back when the client reports an error.
        @java.lang.Override
        public void onError(Throwable t) {}

        @java.lang.Override
        public void onCompleted() {
          // The single reply is sent only once the client half-closes; e.g. nums 1, 2, 3, 4 give
          // 10.
          reply(responseObserver, response(0, "", total));
        }
      };
    }

    @java.lang.Override
    public void serverStream(ArthasUnittestRequest request, StreamObserver<ArthasUnittestResponse> responseObserver) {
      // Sends num responses numbered 1 to num; a num of zero or less sends none and completes at
      // once.
      for (int i = 1; i <= request.getNum(); i++) {
        responseObserver.onNext(response(request.getId(), request.getMessage(), i));
      }
      responseObserver.onCompleted();
    }

    @java.lang.Override
    public StreamObserver<ArthasUnittestRequest> biStream(
        final StreamObserver<ArthasUnittestResponse> responseObserver) {
      return new StreamObserver<ArthasUnittestRequest>() {
        @java.lang.Override
        public void onNext(ArthasUnittestRequest request) {
          // Answers each request as soon as it arrives, one response per request, so replies
          // follow request order.
          responseObserver.onNext(response(request.getId(), request.getMessage(), request.getNum()));
        }

        @java.lang.Override
        public void onError(Throwable t) {}

        @java.lang.Override
        public void onCompleted() {
          responseObserver.onCompleted();
        }
      };
    }

    /**
     * Used by the three unary methods and clientStreamSum: exactly one onNext, then onCompleted,
     * the shape a single-response call needs.
     */
    private static void reply(StreamObserver<ArthasUnittestResponse> responseObserver, ArthasUnittestResponse response) {
      responseObserver.onNext(response);
      responseObserver.onCompleted();
    }
  }

  /** Gathers the responses of one async call; await waits at most ten seconds for its end. */
  static final class Collector implements StreamObserver<ArthasUnittestResponse> {
    /**
     * A thread-safe list, because onNext runs on gRPC threads while the thread in await reads;
     * await returns this list itself.
     */
    private final List<ArthasUnittestResponse> responses = new CopyOnWriteArrayList<>();
    /**
     * Released by onCompleted or onError, whichever ends the call first.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Written before the latch is released, so await sees it once the wait succeeds.
     */
    private volatile Throwable error;

    @java.lang.Override
    public void onNext(ArthasUnittestResponse response) {
      responses.add(response);
    }

    @java.lang.Override
    public void onError(Throwable t) {
      error = t;
      done.countDown();
    }

    @java.lang.Override
    public void onCompleted() {
      done.countDown();
    }

    List<ArthasUnittestResponse> await() throws InterruptedException, ExecutionException, TimeoutException {
      // Nothing here cancels the call when the wait times out.
      if (!done.await(10, TimeUnit.SECONDS)) {
        throw new TimeoutException("the call did not end within 10 seconds");
      }
      if (error != null) {
        // Wraps the gRPC failure, so callers reach its Status through getCause.
        throw new ExecutionException(error);
      }
      return responses;
    }
  }

  static Server serve(BindableService service) throws IOException {
    // Port 0 lets the OS choose a free port; after start, getPort reports the real port that
    // connect uses.
    return NettyServerBuilder.forAddress(new InetSocketAddress("localhost", 0)).addService(service).build().start();
  }

  static ManagedChannel connect(Server server) {
    // Plaintext matches the server, which is built without TLS.
    return ManagedChannelBuilder.forAddress("localhost", server.getPort()).usePlaintext().build();
  }

  static ArthasUnittestRequest request(int id, String message, int num) {
    return ArthasUnittestRequest.newBuilder().setId(id).setMessage(message).setNum(num).build();
  }

  static ArthasUnittestResponse response(int id, String message, int num) {
    return ArthasUnittestResponse.newBuilder().setId(id).setMessage(message).setNum(num).build();
  }

  public static void main(String[] args) throws Exception {
    // The message argument is required; the list of numbers may be empty.
    if (args.length == 0) {
      System.err.println("usage: ArthasUnittestExample message number...");
      System.exit(2);
    }
    String message = args[0];
    int[] numbers = new int[args.length - 1];
    for (int i = 0; i < numbers.length; i++) {
      // A non-integer argument throws NumberFormatException before any server starts.
      numbers[i] = Integer.parseInt(args[i + 1]);
    }
    Server server = serve(new ExampleService());
    ManagedChannel channel = connect(server);
    try {
      ArthasUnittestServiceGrpc.ArthasUnittestServiceBlockingStub blocking = ArthasUnittestServiceGrpc.newBlockingStub(channel);
      ArthasUnittestServiceGrpc.ArthasUnittestServiceFutureStub future = ArthasUnittestServiceGrpc.newFutureStub(channel);
      ArthasUnittestServiceGrpc.ArthasUnittestServiceStub async = ArthasUnittestServiceGrpc.newStub(channel);

      System.out.println("unary: " + blocking.unary(request(0, message, 0)).getMessage());
      for (int number : numbers) {
        // Each add goes to id 1 and prints the running total; e.g. arguments "hi 2 5" print 2,
        // then 7.
        ArthasUnittestResponse added = future.unaryAddSum(request(1, message, number)).get();
        System.out.println("unaryAddSum: " + added.getNum());
      }
      // Reads back the id-1 total of all numbers just added, 7 in that example.
      System.out.println("unaryGetSum: " + blocking.unaryGetSum(request(1, message, 0)).getNum());

      Collector summed = new Collector();
      StreamObserver<ArthasUnittestRequest> requests = async.clientStreamSum(summed);
      for (int number : numbers) {
        requests.onNext(request(1, message, number));
      }
      requests.onCompleted();
      // clientStreamSum answers once, so get(0) is its only response.
      System.out.println("clientStreamSum: " + summed.await().get(0).getNum());

      // Asks for as many streamed responses as numbers were given, numbered from 1.
      Iterator<ArthasUnittestResponse> streamed = blocking.serverStream(request(1, message, numbers.length));
      while (streamed.hasNext()) {
        ArthasUnittestResponse response = streamed.next();
        System.out.println("serverStream: " + response.getNum() + " " + response.getMessage());
      }

      Collector echoed = new Collector();
      requests = async.biStream(echoed);
      for (int i = 0; i < numbers.length; i++) {
        // Ids run from 1 to n, so each echoed line shows which request it answers.
        requests.onNext(request(i + 1, message, numbers[i]));
      }
      requests.onCompleted();
      for (ArthasUnittestResponse response : echoed.await()) {
        System.out.println("biStream: " + response.getId() + " " + response.getNum() + " " + response.getMessage());
      }
    } finally {
      // Runs even when a call fails; the channel is shut down before the server, with up to ten
      // seconds of waiting for each.
      channel.shutdownNow().awaitTermination(10, TimeUnit.SECONDS);
      server.shutdownNow().awaitTermination(10, TimeUnit.SECONDS);
    }
  }
}
