/*
 * Describes a gRPC service of six methods that all share one protobuf request type and one
 * response type, and links it both to client stubs and to a server-side base class. Each method
 * has a lazily built, cached descriptor that holds its full name, call type and protobuf
 * marshallers. The stubs pass these descriptors to a Channel to start calls. bindService pairs
 * each descriptor with a MethodHandlers instance that routes incoming calls by integer id to the
 * handler methods a server overrides. A ServiceDescriptor built from all six descriptors, plus
 * schema suppliers that find protobuf descriptors by name, lets tooling inspect the service, and
 * every lazy cache is guarded by the same lock, the class monitor.
 */
package arthas.grpc.unittest;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncBidiStreamingCall;
import static io.grpc.stub.ClientCalls.asyncClientStreamingCall;
import static io.grpc.stub.ClientCalls.asyncServerStreamingCall;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingServerStreamingCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncBidiStreamingCall;
import static io.grpc.stub.ServerCalls.asyncClientStreamingCall;
import static io.grpc.stub.ServerCalls.asyncServerStreamingCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

/**
 * Holds only static members and nested types; the descriptor getters, stub factories and service
 * descriptor are all reached through this class, and the nested classes read its static caches.
 */
public final class ArthasUnittestServiceGrpc {

  /**
   * Private so the holder is never instantiated; all access is static.
   */
  private ArthasUnittestServiceGrpc() {}

  /**
   * Fully qualified protobuf service name, joined to each method name with a slash to form the
   * call path, so changing it changes every path the server answers and every path the stubs call.
   */
  public static final String SERVICE_NAME = "arthas.grpc.unittest.ArthasUnittestService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
      arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getUnaryMethod;

  /**
   * The annotation repeats the name and types for tools that read it; SERVICE_NAME + '/' + "unary"
   * yields "arthas.grpc.unittest.ArthasUnittestService/unary", the same string
   * generateFullMethodName builds below, and the two must stay equal.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "unary",
      requestType = arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest.class,
      responseType = arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
      arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getUnaryMethod() {
    // Reads the volatile field once into a local, so the fast path costs a single volatile read
    // and the value returned is the value that was checked.
    io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest, arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getUnaryMethod;
    // Fast path: once the descriptor is published, later calls return it without taking the lock.
    if ((getUnaryMethod = ArthasUnittestServiceGrpc.getUnaryMethod) == null) {
      // Locks on the class object, the same monitor used by every descriptor getter and by
      // getServiceDescriptor, so building one descriptor briefly blocks the others; the monitor is
      // reentrant, so getServiceDescriptor can call these getters while holding it.
      synchronized (ArthasUnittestServiceGrpc.class) {
        // Re-checks under the lock so that two threads that both passed the first check build only
        // one descriptor, and every caller gets the same instance.
        if ((getUnaryMethod = ArthasUnittestServiceGrpc.getUnaryMethod) == null) {
          // The field is assigned only after build() returns, and because it is volatile, any
          // thread that sees it non-null also sees a fully built descriptor. The marshallers use
          // each message's default instance to parse incoming bytes and to serialize outgoing
          // messages, and the schema supplier looks up the protobuf method named "unary" only when
          // asked.
          ArthasUnittestServiceGrpc.getUnaryMethod = getUnaryMethod =
              io.grpc.MethodDescriptor.<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest, arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "unary"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ArthasUnittestServiceMethodDescriptorSupplier("unary"))
              .build();
        }
      }
    }
    // Never null here: it is either the published value or the one just built.
    return getUnaryMethod;
  }

  /**
   * Cache for the unaryAddSum descriptor; it stays null until the first call to its getter and
   * then stays fixed for the life of the class.
   */
  private static volatile io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
      arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getUnaryAddSumMethod;

  /**
   * Declared UNARY, meaning one request in and one response out, which matches asyncUnaryCall in
   * bindService and the unary call helpers in all three stubs.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "unaryAddSum",
      requestType = arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest.class,
      responseType = arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
      arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getUnaryAddSumMethod() {
    io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest, arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getUnaryAddSumMethod;
    if ((getUnaryAddSumMethod = ArthasUnittestServiceGrpc.getUnaryAddSumMethod) == null) {
      synchronized (ArthasUnittestServiceGrpc.class) {
        if ((getUnaryAddSumMethod = ArthasUnittestServiceGrpc.getUnaryAddSumMethod) == null) {
          // Uses the same double-checked build as getUnaryMethod and differs only in the name,
          // which must match a method named unaryAddSum in the protobuf file, because otherwise
          // the schema supplier's lookup returns null.
          ArthasUnittestServiceGrpc.getUnaryAddSumMethod = getUnaryAddSumMethod =
              io.grpc.MethodDescriptor.<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest, arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "unaryAddSum"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ArthasUnittestServiceMethodDescriptorSupplier("unaryAddSum"))
              .build();
        }
      }
    }
    return getUnaryAddSumMethod;
  }

  /**
   * Cache for unaryGetSum; like the other caches, it is written only while the class-level lock is
   * held.
   */
  private static volatile io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
      arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getUnaryGetSumMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "unaryGetSum",
      requestType = arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest.class,
      responseType = arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
      arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getUnaryGetSumMethod() {
    io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest, arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getUnaryGetSumMethod;
    if ((getUnaryGetSumMethod = ArthasUnittestServiceGrpc.getUnaryGetSumMethod) == null) {
      synchronized (ArthasUnittestServiceGrpc.class) {
        if ((getUnaryGetSumMethod = ArthasUnittestServiceGrpc.getUnaryGetSumMethod) == null) {
          // Built like the other unary descriptors; unaryAddSum and unaryGetSum use the same
          // request and response types, so only the method name in the path tells them apart on
          // the wire.
          ArthasUnittestServiceGrpc.getUnaryGetSumMethod = getUnaryGetSumMethod =
              io.grpc.MethodDescriptor.<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest, arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "unaryGetSum"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ArthasUnittestServiceMethodDescriptorSupplier("unaryGetSum"))
              .build();
        }
      }
    }
    return getUnaryGetSumMethod;
  }

  private static volatile io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
      arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getClientStreamSumMethod;

  /**
   * CLIENT_STREAMING means the client sends any number of requests and gets a single response; for
   * that reason neither the blocking stub nor the future stub has a method for it.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "clientStreamSum",
      requestType = arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest.class,
      responseType = arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.CLIENT_STREAMING)
  public static io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
      arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getClientStreamSumMethod() {
    io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest, arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getClientStreamSumMethod;
    if ((getClientStreamSumMethod = ArthasUnittestServiceGrpc.getClientStreamSumMethod) == null) {
      synchronized (ArthasUnittestServiceGrpc.class) {
        if ((getClientStreamSumMethod = ArthasUnittestServiceGrpc.getClientStreamSumMethod) == null) {
          ArthasUnittestServiceGrpc.getClientStreamSumMethod = getClientStreamSumMethod =
              io.grpc.MethodDescriptor.<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest, arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.CLIENT_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "clientStreamSum"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ArthasUnittestServiceMethodDescriptorSupplier("clientStreamSum"))
              .build();
        }
      }
    }
    return getClientStreamSumMethod;
  }

  private static volatile io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
      arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getServerStreamMethod;

  /**
   * SERVER_STREAMING means one request and many responses; the blocking stub exposes it as an
   * Iterator and the async stub pushes each response to the observer.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "serverStream",
      requestType = arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest.class,
      responseType = arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
      arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getServerStreamMethod() {
    io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest, arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getServerStreamMethod;
    if ((getServerStreamMethod = ArthasUnittestServiceGrpc.getServerStreamMethod) == null) {
      synchronized (ArthasUnittestServiceGrpc.class) {
        if ((getServerStreamMethod = ArthasUnittestServiceGrpc.getServerStreamMethod) == null) {
          // bindService registers this descriptor through asyncServerStreamingCall, and the server
          // handler may call onNext on the response observer any number of times before
          // onCompleted.
          ArthasUnittestServiceGrpc.getServerStreamMethod = getServerStreamMethod =
              io.grpc.MethodDescriptor.<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest, arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "serverStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ArthasUnittestServiceMethodDescriptorSupplier("serverStream"))
              .build();
        }
      }
    }
    return getServerStreamMethod;
  }

  private static volatile io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
      arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getBiStreamMethod;

  /**
   * BIDI_STREAMING means both sides stream independently over one call; only the async stub can
   * start it.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "biStream",
      requestType = arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest.class,
      responseType = arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
  public static io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
      arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getBiStreamMethod() {
    io.grpc.MethodDescriptor<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest, arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> getBiStreamMethod;
    if ((getBiStreamMethod = ArthasUnittestServiceGrpc.getBiStreamMethod) == null) {
      synchronized (ArthasUnittestServiceGrpc.class) {
        if ((getBiStreamMethod = ArthasUnittestServiceGrpc.getBiStreamMethod) == null) {
          ArthasUnittestServiceGrpc.getBiStreamMethod = getBiStreamMethod =
              io.grpc.MethodDescriptor.<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest, arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "biStream"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ArthasUnittestServiceMethodDescriptorSupplier("biStream"))
              .build();
        }
      }
    }
    return getBiStreamMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ArthasUnittestServiceStub newStub(io.grpc.Channel channel) {
    // Anonymous factory that AbstractStub.newStub calls with default CallOptions; it is how the
    // library reaches the stub's private constructor.
    io.grpc.stub.AbstractStub.StubFactory<ArthasUnittestServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ArthasUnittestServiceStub>() {
        @java.lang.Override
        public ArthasUnittestServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ArthasUnittestServiceStub(channel, callOptions);
        }
      };
    // Stubs are immutable: methods such as withDeadlineAfter return a new stub through build
    // rather than changing this one.
    return ArthasUnittestServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ArthasUnittestServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern as newStub, producing the blocking variant.
    io.grpc.stub.AbstractStub.StubFactory<ArthasUnittestServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ArthasUnittestServiceBlockingStub>() {
        @java.lang.Override
        public ArthasUnittestServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ArthasUnittestServiceBlockingStub(channel, callOptions);
        }
      };
    // Calls on this stub wait on the calling thread until the server replies or the call fails
    // with a StatusRuntimeException.
    return ArthasUnittestServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ArthasUnittestServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern again, producing the future variant.
    io.grpc.stub.AbstractStub.StubFactory<ArthasUnittestServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ArthasUnittestServiceFutureStub>() {
        @java.lang.Override
        public ArthasUnittestServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ArthasUnittestServiceFutureStub(channel, callOptions);
        }
      };
    // Calls on the returned stub return at once with a ListenableFuture that completes with the
    // response or fails with the call's status.
    return ArthasUnittestServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side base: subclass it and override the handlers, then register the instance with a
   * server, which calls bindService to get the routing table.
   */
  public static abstract class ArthasUnittestServiceImplBase implements io.grpc.BindableService {

    /**
     * Default for a handler that is not overridden: it closes the call with status UNIMPLEMENTED
     * for this method and ignores the request.
     */
    public void unary(arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest request,
        io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getUnaryMethod(), responseObserver);
    }

    /**
     * Overrides get the decoded request and must finish the call through responseObserver, either
     * with onNext followed by onCompleted, or with onError.
     */
    public void unaryAddSum(arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest request,
        io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getUnaryAddSumMethod(), responseObserver);
    }

    public void unaryGetSum(arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest request,
        io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getUnaryGetSumMethod(), responseObserver);
    }

    /**
     * Handlers that receive streamed requests return the observer that will get the client's
     * requests; the default reports UNIMPLEMENTED and returns an observer that throws away
     * whatever the client sends.
     */
    public io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest> clientStreamSum(
        io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> responseObserver) {
      return asyncUnimplementedStreamingCall(getClientStreamSumMethod(), responseObserver);
    }

    /**
     * Server streaming still takes a single request, so the unary unimplemented helper also fits
     * here.
     */
    public void serverStream(arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest request,
        io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getServerStreamMethod(), responseObserver);
    }

    /**
     * The bidirectional default works like clientStreamSum; an override returns its request
     * observer and may write responses at any time until it completes.
     */
    public io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest> biStream(
        io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> responseObserver) {
      return asyncUnimplementedStreamingCall(getBiStreamMethod(), responseObserver);
    }

    /**
     * Final so subclasses cannot change routing and can change behavior only by overriding
     * handlers; each descriptor is paired with the ServerCalls helper that matches its declared
     * type and with a MethodHandlers tagged with a METHODID constant.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      // Starts from getServiceDescriptor, and build() checks the registered methods against that
      // descriptor's methods, so adding a method to one list but not the other fails when the
      // service is bound.
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getUnaryMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
                arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>(
                  this, METHODID_UNARY)))
          .addMethod(
            getUnaryAddSumMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
                arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>(
                  this, METHODID_UNARY_ADD_SUM)))
          .addMethod(
            getUnaryGetSumMethod(),
            asyncUnaryCall(
              new MethodHandlers<
                arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
                arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>(
                  this, METHODID_UNARY_GET_SUM)))
          .addMethod(
            getClientStreamSumMethod(),
            asyncClientStreamingCall(
              new MethodHandlers<
                arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
                arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>(
                  this, METHODID_CLIENT_STREAM_SUM)))
          .addMethod(
            getServerStreamMethod(),
            asyncServerStreamingCall(
              new MethodHandlers<
                arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
                arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>(
                  this, METHODID_SERVER_STREAM)))
          .addMethod(
            getBiStreamMethod(),
            asyncBidiStreamingCall(
              new MethodHandlers<
                arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest,
                arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>(
                  this, METHODID_BI_STREAM)))
          .build();
    }
  }

  /**
   * Async client stub: each call returns at once and delivers its results later to a
   * StreamObserver.
   */
  public static final class ArthasUnittestServiceStub extends io.grpc.stub.AbstractAsyncStub<ArthasUnittestServiceStub> {
    /**
     * Private; instances come only from newStub or from build when the options change.
     */
    private ArthasUnittestServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the AbstractStub with-methods to make a copy that carries the new channel or
     * options.
     */
    @java.lang.Override
    protected ArthasUnittestServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ArthasUnittestServiceStub(channel, callOptions);
    }

    /**
     * Each call creates a new ClientCall from the channel with this stub's options; the response
     * observer gets one onNext and then onCompleted, or gets onError.
     */
    public void unary(arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest request,
        io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getUnaryMethod(), getCallOptions()), request, responseObserver);
    }

    public void unaryAddSum(arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest request,
        io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getUnaryAddSumMethod(), getCallOptions()), request, responseObserver);
    }

    public void unaryGetSum(arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest request,
        io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getUnaryGetSumMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Returns the request observer: the caller sends each request with onNext and must call
     * onCompleted so the server can produce its single response.
     */
    public io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest> clientStreamSum(
        io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> responseObserver) {
      return asyncClientStreamingCall(
          getChannel().newCall(getClientStreamSumMethod(), getCallOptions()), responseObserver);
    }

    /**
     * Sends one request; the responses then arrive one at a time on responseObserver until
     * onCompleted or onError.
     */
    public void serverStream(arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest request,
        io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> responseObserver) {
      asyncServerStreamingCall(
          getChannel().newCall(getServerStreamMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Both directions open together: the caller writes through the returned observer while
     * responses arrive independently.
     */
    public io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest> biStream(
        io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> responseObserver) {
      return asyncBidiStreamingCall(
          getChannel().newCall(getBiStreamMethod(), getCallOptions()), responseObserver);
    }
  }

  /**
   * Offers only unary and server-streaming methods, because those have a single request known up
   * front; methods that stream requests are reachable only through the async stub.
   */
  public static final class ArthasUnittestServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<ArthasUnittestServiceBlockingStub> {
    private ArthasUnittestServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ArthasUnittestServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ArthasUnittestServiceBlockingStub(channel, callOptions);
    }

    /**
     * Waits for the response; a non-OK status is thrown as a StatusRuntimeException.
     */
    public arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse unary(arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest request) {
      return blockingUnaryCall(
          getChannel(), getUnaryMethod(), getCallOptions(), request);
    }

    public arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse unaryAddSum(arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest request) {
      return blockingUnaryCall(
          getChannel(), getUnaryAddSumMethod(), getCallOptions(), request);
    }

    public arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse unaryGetSum(arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest request) {
      return blockingUnaryCall(
          getChannel(), getUnaryGetSumMethod(), getCallOptions(), request);
    }

    /**
     * Returns an iterator whose hasNext and next block until the next response arrives; if the
     * call fails, the iterator throws a StatusRuntimeException.
     */
    public java.util.Iterator<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> serverStream(
        arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest request) {
      return blockingServerStreamingCall(
          getChannel(), getServerStreamMethod(), getCallOptions(), request);
    }
  }

  /**
   * Future stub: offers the unary methods only, each of which returns a ListenableFuture.
   */
  public static final class ArthasUnittestServiceFutureStub extends io.grpc.stub.AbstractFutureStub<ArthasUnittestServiceFutureStub> {
    private ArthasUnittestServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ArthasUnittestServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ArthasUnittestServiceFutureStub(channel, callOptions);
    }

    /**
     * Starts the call and returns at once; cancelling the future cancels the call.
     */
    public com.google.common.util.concurrent.ListenableFuture<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> unary(
        arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getUnaryMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> unaryAddSum(
        arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getUnaryAddSumMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse> unaryGetSum(
        arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getUnaryGetSumMethod(), getCallOptions()), request);
    }
  }

  /**
   * The ids only select a case in MethodHandlers, so they just need to be distinct; their order
   * does not follow the descriptor order, since server streaming is 3 and client streaming is 4.
   */
  private static final int METHODID_UNARY = 0;
  private static final int METHODID_UNARY_ADD_SUM = 1;
  private static final int METHODID_UNARY_GET_SUM = 2;
  private static final int METHODID_SERVER_STREAM = 3;
  private static final int METHODID_CLIENT_STREAM_SUM = 4;
  private static final int METHODID_BI_STREAM = 5;

  /**
   * One adapter class covers all four call shapes: bindService gives each method its own instance
   * with a fixed id, and the ServerCalls helper calls whichever invoke overload fits. For example,
   * a clientStreamSum call reaches asyncClientStreamingCall, which calls invoke(responseObserver)
   * on the instance with id 4, and that in turn calls serviceImpl.clientStreamSum.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The handler object to which every call is forwarded.
     */
    private final ArthasUnittestServiceImplBase serviceImpl;
    /**
     * Chooses the handler method; it is fixed when the instance is built.
     */
    private final int methodId;

    MethodHandlers(ArthasUnittestServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Used for unary and server-streaming methods, which both receive the whole request before the
     * handler runs.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The casts are unchecked but hold, because bindService pairs each id with a descriptor
      // whose marshallers produce ArthasUnittestRequest and accept ArthasUnittestResponse.
      switch (methodId) {
        case METHODID_UNARY:
          serviceImpl.unary((arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest) request,
              (io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>) responseObserver);
          break;
        case METHODID_UNARY_ADD_SUM:
          serviceImpl.unaryAddSum((arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest) request,
              (io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>) responseObserver);
          break;
        case METHODID_UNARY_GET_SUM:
          serviceImpl.unaryGetSum((arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest) request,
              (io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>) responseObserver);
          break;
        case METHODID_SERVER_STREAM:
          serviceImpl.serverStream((arthas.grpc.unittest.ArthasUnittest.ArthasUnittestRequest) request,
              (io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>) responseObserver);
          break;
        // Reached only if an id meant for a method that streams requests, or an unknown id, comes
        // through this overload; bindService never pairs them that way.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Used for client and bidirectional streaming, where the handler returns the observer that
     * will receive the requests.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_CLIENT_STREAM_SUM:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.clientStreamSum(
              (io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>) responseObserver);
        case METHODID_BI_STREAM:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.biStream(
              (io.grpc.stub.StreamObserver<arthas.grpc.unittest.ArthasUnittest.ArthasUnittestResponse>) responseObserver);
        // Ids 0 to 3 end up here, because none of them has a handler that streams requests.
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Shared base for the schema suppliers; both find the service through the protobuf file
   * descriptor held by ArthasUnittest.
   */
  private static abstract class ArthasUnittestServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    ArthasUnittestServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Returns the protobuf file descriptor for the file that defines the messages and this
      // service.
      return arthas.grpc.unittest.ArthasUnittest.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks the service up by its simple name; the protobuf API returns null if the file has no
      // service by that name.
      return getFileDescriptor().findServiceByName("ArthasUnittestService");
    }
  }

  /**
   * Attached to the ServiceDescriptor; it adds nothing to the base class and only gives the
   * service-level schema its own type.
   */
  private static final class ArthasUnittestServiceFileDescriptorSupplier
      extends ArthasUnittestServiceBaseDescriptorSupplier {
    ArthasUnittestServiceFileDescriptorSupplier() {}
  }

  /**
   * Attached to each MethodDescriptor, and also answers which protobuf method that descriptor
   * stands for.
   */
  private static final class ArthasUnittestServiceMethodDescriptorSupplier
      extends ArthasUnittestServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * Simple method name, for example "unaryAddSum", as passed in by the descriptor getters.
     */
    private final String methodName;

    ArthasUnittestServiceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolved on every call rather than cached; it returns null if the name has no match in the
      // service.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cache for the whole-service descriptor; it stays null until getServiceDescriptor first runs.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Used by bindService and by tooling; it lists all six method descriptors under SERVICE_NAME.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Uses the same single volatile read as the method getters.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // Holds the class lock while building; the nested calls such as getUnaryMethod take the same
      // monitor again, which Java allows, so they cannot deadlock against this thread.
      synchronized (ArthasUnittestServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // build() checks that each method's full name belongs to SERVICE_NAME and that no name
          // appears twice, so a mismatch fails here rather than when the server starts serving.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new ArthasUnittestServiceFileDescriptorSupplier())
              .addMethod(getUnaryMethod())
              .addMethod(getUnaryAddSumMethod())
              .addMethod(getUnaryGetSumMethod())
              .addMethod(getClientStreamSumMethod())
              .addMethod(getServerStreamMethod())
              .addMethod(getBiStreamMethod())
              .build();
        }
      }
    }
    // Returns the same instance on every call once it has been published.
    return result;
  }
}
