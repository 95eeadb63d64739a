/*
 * JUnit tests that start two servers once for the whole class: one serving ExampleService and one
 * serving a base service that overrides nothing, each with its own channel, all shut down after
 * the last test. The tests call each method through the stubs and check the replies, check that
 * methods without an implementation fail with UNIMPLEMENTED, and check that the generated
 * descriptors match the proto schema. Only the unary test touches the server's shared sums, under
 * ids 10 and 11, so its expected totals hold in any test order.
 */
package arthas.grpc.unittest;

import static arthas.grpc.unittest.ArthasUnittestExample.request;
import static arthas.grpc.unittest.ArthasUnittestExample.response;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest;
import arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse;
import io.grpc.ManagedChannel;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import io.grpc.stub.StreamObserver;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ArthasUnittestServiceGrpcTest {

  private static Server server;
  /**
   * Serves the generated base class with no method overridden, so every call gets the generated
   * default reply.
   */
  private static Server bareServer;
  private static ManagedChannel channel;
  private static ManagedChannel bareChannel;

  @BeforeClass
  public static void start() throws Exception {
    server = ArthasUnittestExample.serve(new ArthasUnittestExample.ExampleService());
    channel = ArthasUnittestExample.connect(server);
    bareServer = ArthasUnittestExample.serve(new ArthasUnittestServiceGrpc.ArthasUnittestServiceImplBase() {});
    bareChannel = ArthasUnittestExample.connect(bareServer);
  }

  @AfterClass
  public static void stop() throws Exception {
    // Channels are closed before servers, each waited on for up to ten seconds.
    for (ManagedChannel c : new ManagedChannel[] {channel, bareChannel}) {
      c.shutdownNow().awaitTermination(10, TimeUnit.SECONDS);
    }
    for (Server s : new Server[] {server, bareServer}) {
      s.shutdownNow().awaitTermination(10, TimeUnit.SECONDS);
    }
  }

  @Test
  public void unaryMethodsReachTheirOwnImplementationThroughEveryStub() throws Exception {
    ArthasUnittestServiceGrpc.ArthasUnittestServiceBlockingStub blocking = ArthasUnittestServiceGrpc.newBlockingStub(channel);
    ArthasUnittestServiceGrpc.ArthasUnittestServiceFutureStub future = ArthasUnittestServiceGrpc.newFutureStub(channel);
    ArthasUnittestServiceGrpc.ArthasUnittestServiceStub async = ArthasUnittestServiceGrpc.newStub(channel);

    // unary echoes only the message; the id and num sent are ignored.
    assertEquals("a", blocking.unary(request(10, "a", 1)).getMessage());
    assertEquals("b", future.unary(request(10, "b", 1)).get(10, TimeUnit.SECONDS).getMessage());
    ArthasUnittestExample.Collector unary = new ArthasUnittestExample.Collector();
    async.unary(request(10, "c", 1), unary);
    assertEquals("c", unary.await().get(0).getMessage());

    // Id 10 starts empty, so the first add returns 3 and the future add of 4 returns 7; id 11
    // keeps its own total, so adding 5 returns 5.
    assertEquals(3, blocking.unaryAddSum(request(10, "", 3)).getNum());
    assertEquals(7, future.unaryAddSum(request(10, "", 4)).get(10, TimeUnit.SECONDS).getNum());
    ArthasUnittestExample.Collector added = new ArthasUnittestExample.Collector();
    async.unaryAddSum(request(11, "", 5), added);
    assertEquals(5, added.await().get(0).getNum());

    // Gets read totals without changing them; the num 100 sent on the async call is ignored, so id
    // 10 still reads 7.
    assertEquals(7, blocking.unaryGetSum(request(10, "", 0)).getNum());
    assertEquals(5, future.unaryGetSum(request(11, "", 0)).get(10, TimeUnit.SECONDS).getNum());
    ArthasUnittestExample.Collector got = new ArthasUnittestExample.Collector();
    async.unaryGetSum(request(10, "", 100), got);
    assertEquals(7, got.await().get(0).getNum());
  }

  @Test
  public void clientStreamSumAnswersOnceWithTheSumWhenTheClientCompletes() throws Exception {
    ArthasUnittestExample.Collector summed = new ArthasUnittestExample.Collector();
    StreamObserver<ArthasUnittestRequest> requests = ArthasUnittestServiceGrpc.newStub(channel).clientStreamSum(summed);
    // Sends 1 to 4 before completing, so the single reply is 1 + 2 + 3 + 4 = 10.
    for (int num = 1; num <= 4; num++) {
      requests.onNext(request(20, "", num));
    }
    requests.onCompleted();
    List<ArthasUnittestResponse> responses = summed.await();
    assertEquals(1, responses.size());
    assertEquals(10, responses.get(0).getNum());
  }

  @Test
  public void serverStreamSendsNumResponsesInOrderThroughIteratorAndObserver() throws Exception {
    Iterator<ArthasUnittestResponse> streamed =
        ArthasUnittestServiceGrpc.newBlockingStub(channel).serverStream(request(30, "s", 3));
    // The blocking iterator yields 1, 2 and 3 in order and then reports no more elements.
    for (int i = 1; i <= 3; i++) {
      ArthasUnittestResponse response = streamed.next();
      assertEquals(i, response.getNum());
      assertEquals("s", response.getMessage());
    }
    assertFalse(streamed.hasNext());

    ArthasUnittestExample.Collector collected = new ArthasUnittestExample.Collector();
    // The same method through the async stub; num 2 gives exactly two responses.
    ArthasUnittestServiceGrpc.newStub(channel).serverStream(request(30, "t", 2), collected);
    List<ArthasUnittestResponse> responses = collected.await();
    assertEquals(2, responses.size());
    assertEquals(1, responses.get(0).getNum());
    assertEquals(2, responses.get(1).getNum());
  }

  @Test
  public void biStreamAnswersEachRequestWithItsOwnValuesThenCompletes() throws Exception {
    ArthasUnittestExample.Collector echoed = new ArthasUnittestExample.Collector();
    StreamObserver<ArthasUnittestRequest> requests = ArthasUnittestServiceGrpc.newStub(channel).biStream(echoed);
    requests.onNext(request(1, "x", 10));
    requests.onNext(request(2, "y", 20));
    requests.onCompleted();
    List<ArthasUnittestResponse> responses = echoed.await();
    assertEquals(2, responses.size());
    // Protobuf messages compare by value, so a freshly built response equals the echoed one when
    // every field matches.
    assertEquals(response(1, "x", 10), responses.get(0));
    assertEquals(response(2, "y", 20), responses.get(1));
  }

  @Test
  public void methodsNotOverriddenAnswerUnimplemented() throws Exception {
    try {
      // The default implementation replies UNIMPLEMENTED, which the blocking stub throws as
      // StatusRuntimeException.
      ArthasUnittestServiceGrpc.newBlockingStub(bareChannel).unary(request(1, "", 1));
      fail("unary on a bare service should fail");
    } catch (StatusRuntimeException e) {
      assertEquals(Status.Code.UNIMPLEMENTED, e.getStatus().getCode());
    }

    ArthasUnittestExample.Collector summed = new ArthasUnittestExample.Collector();
    StreamObserver<ArthasUnittestRequest> requests = ArthasUnittestServiceGrpc.newStub(bareChannel).clientStreamSum(summed);
    // For a client-streaming call the failure arrives through onError, which Collector.await
    // rethrows as ExecutionException; Status.fromThrowable reads the code from its cause.
    requests.onNext(request(1, "", 1));
    requests.onCompleted();
    try {
      summed.await();
      fail("clientStreamSum on a bare service should fail");
    } catch (ExecutionException e) {
      assertEquals(Status.Code.UNIMPLEMENTED, Status.fromThrowable(e.getCause()).getCode());
    }
  }

  @Test
  public void schemaSuppliersResolveToTheProtoServiceAndMethods() {
    io.grpc.ServiceDescriptor service = ArthasUnittestServiceGrpc.getServiceDescriptor();
    // The generated gRPC descriptor carries a schema supplier that leads back to the protobuf
    // service descriptor.
    com.google.protobuf.Descriptors.ServiceDescriptor protoService =
        ((ProtoServiceDescriptorSupplier) service.getSchemaDescriptor()).getServiceDescriptor();
    assertEquals(ArthasUnittestServiceGrpc.SERVICE_NAME, protoService.getFullName());
    // The proto view and the gRPC view must both list six methods.
    assertEquals(6, protoService.getMethods().size());
    assertEquals(6, service.getMethods().size());
    for (MethodDescriptor<?, ?> method : service.getMethods()) {
      com.google.protobuf.Descriptors.MethodDescriptor protoMethod =
          ((ProtoMethodDescriptorSupplier) method.getSchemaDescriptor()).getMethodDescriptor();
      assertEquals(method.getBareMethodName(), protoMethod.getName());
      // Each method's call type must agree with the proto streaming flags: a client that sends one
      // message means no client streaming, and the same holds on the server side.
      assertEquals(method.getType().clientSendsOneMessage(), !protoMethod.isClientStreaming());
      assertEquals(method.getType().serverSendsOneMessage(), !protoMethod.isServerStreaming());
    }
  }
}
