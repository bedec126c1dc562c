/*
 * Client stub for the Audio RPC service declared in AudioProto. Each call method finds its method
 * descriptor by position in the service and passes the request, a response prototype and a typed
 * callback to the shared RpcChannel. Positions 0 to 6 are the Mute, Unmute, IsMuted, IsPlaying,
 * StartCapture, StopCapture and IsCaptureActive calls. Positions 7 to 10 are the WhenAudio event
 * subscriptions, each opened with an EventSubscription. The call methods, requestPrototype,
 * responsePrototype and classDescriptorMap all rely on that same method order in the descriptor.
 */
package com.teamdev.jxbrowser.media.internal.rpc;

import com.teamdev.jxbrowser.deps.com.google.protobuf.BoolValue;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Descriptors;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Empty;
import com.teamdev.jxbrowser.deps.com.google.protobuf.Message;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcCallback;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcChannel;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcController;
import com.teamdev.jxbrowser.deps.com.google.protobuf.RpcUtil;
import com.teamdev.jxbrowser.event.internal.rpc.EventSubscription;
import com.teamdev.jxbrowser.internal.rpc.AudioCaptureSessionId;
import com.teamdev.jxbrowser.internal.rpc.BrowserId;
import com.teamdev.jxbrowser.internal.rpc.Service;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Implementing Service lets the generic RPC layer ask for descriptors and prototypes without
 * knowing the audio message types. The stub's only per-instance state is the channel.
 */
public final class AudioStub implements Service {

    /**
     * Maps event classes to the descriptors of the methods that subscribe to them.
     */
    private static final Map<Class, Descriptors.MethodDescriptor> classDescriptorMap = new HashMap<>();

    static {
        // Each event message class is keyed to the subscription method whose response type it is,
        // so the indices 7 to 10 here must match cases 7 to 10 of responsePrototype.
        classDescriptorMap.put(AudioStartedPlaying.class, AudioProto.getDescriptor().getServices().get(0)
                .getMethods().get(7));
        classDescriptorMap.put(AudioStoppedPlaying.class, AudioProto.getDescriptor().getServices().get(0)
                .getMethods().get(8));
        classDescriptorMap.put(AudioDataCaptured.class, AudioProto.getDescriptor().getServices().get(0)
                .getMethods().get(9));
        classDescriptorMap.put(AudioCaptureFailed.class, AudioProto.getDescriptor().getServices().get(0)
                .getMethods().get(10));
    }

    /**
     * Every call method sends through this one channel; the stub only forwards and never completes
     * the callbacks itself.
     */
    private final RpcChannel channel;
    
    /**
     * The channel is not checked here, so a null channel fails only on the first call, with a
     * NullPointerException.
     */
    public AudioStub(RpcChannel channel) {
        this.channel = channel;
    }

    /**
    * <pre>
    * Mutes the audio for the given browser.
    * </pre>
    *
    * <code>rpc Mute(.BrowserId) returns (.google.protobuf.Empty);</code>
    */
    public void mute(
      RpcController controller,
      BrowserId request,
      RpcCallback<Empty> done) {
        // Index 0 is Mute. The Empty default instance tells the channel which type to parse the
        // reply into. generalizeCallback adapts the channel's untyped Message callback to the
        // caller's Empty callback, using the class and default instance to convert the reply.
        this.channel.callMethod(
          AudioStub.this.descriptorForType().getMethods().get(0),
          controller,
          request,
          Empty.getDefaultInstance(),
          RpcUtil.generalizeCallback(
            done,
            Empty.class,
            Empty.getDefaultInstance()));
    }
    /**
    * <pre>
    * Unmutes the audio for the given browser.
    * </pre>
    *
    * <code>rpc Unmute(.BrowserId) returns (.google.protobuf.Empty);</code>
    */
    public void unmute(
      RpcController controller,
      BrowserId request,
      RpcCallback<Empty> done) {
        this.channel.callMethod(
          AudioStub.this.descriptorForType().getMethods().get(1),
          controller,
          request,
          Empty.getDefaultInstance(),
          RpcUtil.generalizeCallback(
            done,
            Empty.class,
            Empty.getDefaultInstance()));
    }
    /**
    * <pre>
    * Returns true if the audio is muted, false otherwise.
    * </pre>
    *
    * <code>rpc IsMuted(.BrowserId) returns (.google.protobuf.BoolValue);</code>
    */
    public void isMuted(
      RpcController controller,
      BrowserId request,
      RpcCallback<BoolValue> done) {
        // Index 2 is IsMuted; the flag arrives wrapped in a BoolValue, so the callback reads
        // getValue() on the message it receives.
        this.channel.callMethod(
          AudioStub.this.descriptorForType().getMethods().get(2),
          controller,
          request,
          BoolValue.getDefaultInstance(),
          RpcUtil.generalizeCallback(
            done,
            BoolValue.class,
            BoolValue.getDefaultInstance()));
    }
    /**
    * <pre>
    * Returns true if the audio is playing, false otherwise.
    * </pre>
    *
    * <code>rpc IsPlaying(.BrowserId) returns (.google.protobuf.BoolValue);</code>
    */
    public void isPlaying(
      RpcController controller,
      BrowserId request,
      RpcCallback<BoolValue> done) {
        this.channel.callMethod(
          AudioStub.this.descriptorForType().getMethods().get(3),
          controller,
          request,
          BoolValue.getDefaultInstance(),
          RpcUtil.generalizeCallback(
            done,
            BoolValue.class,
            BoolValue.getDefaultInstance()));
    }
    /**
    * <pre>
    * Starts capturing audio.
    * </pre>
    *
    * <code>rpc StartCapture(.rpc.StartCaptureRequest) returns (.rpc.StartCaptureResponse);</code>
    */
    public void startCapture(
      RpcController controller,
      StartCaptureRequest request,
      RpcCallback<StartCaptureResponse> done) {
        // Index 4 is StartCapture. Per the descriptor, the StartCaptureResponse holds either an
        // error code or a capture session id in one result oneof. That session id is what
        // stopCapture and isCaptureActive take as their request.
        this.channel.callMethod(
          AudioStub.this.descriptorForType().getMethods().get(4),
          controller,
          request,
          StartCaptureResponse.getDefaultInstance(),
          RpcUtil.generalizeCallback(
            done,
            StartCaptureResponse.class,
            StartCaptureResponse.getDefaultInstance()));
    }
    /**
    * <pre>
    * Stops capturing audio.
    * </pre>
    *
    * <code>rpc StopCapture(.AudioCaptureSessionId) returns (.google.protobuf.Empty);</code>
    */
    public void stopCapture(
      RpcController controller,
      AudioCaptureSessionId request,
      RpcCallback<Empty> done) {
        this.channel.callMethod(
          AudioStub.this.descriptorForType().getMethods().get(5),
          controller,
          request,
          Empty.getDefaultInstance(),
          RpcUtil.generalizeCallback(
            done,
            Empty.class,
            Empty.getDefaultInstance()));
    }
    /**
    * <pre>
    * Returns true if the audio capture is active for the session, false otherwise.
    * </pre>
    *
    * <code>rpc IsCaptureActive(.AudioCaptureSessionId) returns (.google.protobuf.BoolValue);</code>
    */
    public void isCaptureActive(
      RpcController controller,
      AudioCaptureSessionId request,
      RpcCallback<BoolValue> done) {
        // Index 6 is IsCaptureActive; it is queried with the same session id that a successful
        // StartCaptureResponse returned.
        this.channel.callMethod(
          AudioStub.this.descriptorForType().getMethods().get(6),
          controller,
          request,
          BoolValue.getDefaultInstance(),
          RpcUtil.generalizeCallback(
            done,
            BoolValue.class,
            BoolValue.getDefaultInstance()));
    }

    @Override
    public Descriptors.ServiceDescriptor descriptorForType() {
        // Audio is the only service in AudioProto, hence index 0. The call methods resolve their
        // descriptors through this method on every call.
        return AudioProto.getDescriptor().getServices().get(0);
    }
    
    @Override
    public Message requestPrototype(final Descriptors.MethodDescriptor method) {
      // Cases follow the descriptor's method order: 0 to 3 take a BrowserId, 4 a
      // StartCaptureRequest, 5 and 6 a session id, and 7 to 10 an EventSubscription.
      switch(method.getIndex()) {
        case 0: return BrowserId.getDefaultInstance();
        case 1: return BrowserId.getDefaultInstance();
        case 2: return BrowserId.getDefaultInstance();
        case 3: return BrowserId.getDefaultInstance();
        case 4: return StartCaptureRequest.getDefaultInstance();
        case 5: return AudioCaptureSessionId.getDefaultInstance();
        case 6: return AudioCaptureSessionId.getDefaultInstance();
        case 7: return EventSubscription.getDefaultInstance();
        case 8: return EventSubscription.getDefaultInstance();
        case 9: return EventSubscription.getDefaultInstance();
        case 10: return EventSubscription.getDefaultInstance();
        default:
          // This is reached only for an index outside 0 to 10. The switch looks at the index
          // alone, not at which service the descriptor belongs to.
          throw new AssertionError("Can't get here.");
      }
    }
    
    @Override
    public Message responsePrototype(final Descriptors.MethodDescriptor method) {
      // For cases 7 to 10 the prototype is the event message that the subscription delivers, which
      // are the same classes keyed in classDescriptorMap.
      switch(method.getIndex()) {
        case 0: return Empty.getDefaultInstance();
        case 1: return Empty.getDefaultInstance();
        case 2: return BoolValue.getDefaultInstance();
        case 3: return BoolValue.getDefaultInstance();
        case 4: return StartCaptureResponse.getDefaultInstance();
        case 5: return Empty.getDefaultInstance();
        case 6: return BoolValue.getDefaultInstance();
        case 7: return AudioStartedPlaying.getDefaultInstance();
        case 8: return AudioStoppedPlaying.getDefaultInstance();
        case 9: return AudioDataCaptured.getDefaultInstance();
        case 10: return AudioCaptureFailed.getDefaultInstance();
        default:
          throw new AssertionError("Can't get here.");
      }
    }

    @Override
    public Optional<Descriptors.MethodDescriptor> methodDescriptor(Class event) {
        // The result starts empty, so a class with no matching entry yields Optional.empty().
        Optional<Descriptors.MethodDescriptor> descriptor = Optional.empty();
        for(Map.Entry<Class, Descriptors.MethodDescriptor> entry: classDescriptorMap.entrySet()) {
            // The test passes when the given class is the key or a supertype of it. For example,
            // AudioDataCaptured.class matches only its own entry, while a common supertype matches
            // whichever entry the HashMap iterates first.
            if(event.isAssignableFrom(entry.getKey())) {
                descriptor = Optional.of(entry.getValue());
                break;
            }
        }
        // The loop stops at the first match, so at most one descriptor is returned even when
        // several keys qualify.
        return descriptor;
    }
  }
