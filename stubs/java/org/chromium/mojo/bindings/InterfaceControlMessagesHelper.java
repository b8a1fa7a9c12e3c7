/* Stand-in for Mojo's InterfaceControlMessagesHelper (not served here): answers the two control
 * messages a Stub forwards. Both carry one struct with an int version at offset 8. "Run" (type
 * -1) asks for the interface version; the response (type -1, is-response, same request id) holds
 * it. "Run or close pipe" (type -2) holds the version the sender requires; false (close the pipe)
 * when this side is older. */
package org.chromium.mojo.bindings;

import org.chromium.mojo.system.Core;

public final class InterfaceControlMessagesHelper {
    private static final int RUN_MESSAGE_ID = -1;

    private InterfaceControlMessagesHelper() {
    }

    public static boolean handleRun(Core core, Interface.Manager<?, ?> manager,
            ServiceMessage message, MessageReceiver responder) {
        VersionParams.decode(new Decoder(message.getPayload()));
        VersionParams response = new VersionParams();
        response.version = manager.getVersion();
        return responder.accept(response.serializeWithHeader(core, new MessageHeader(
                RUN_MESSAGE_ID, MessageHeader.MESSAGE_IS_RESPONSE_FLAG,
                message.getHeader().getRequestId())));
    }

    public static boolean handleRunOrClosePipe(Interface.Manager<?, ?> manager,
            ServiceMessage message) {
        return VersionParams.decode(new Decoder(message.getPayload())).version
                <= manager.getVersion();
    }

    private static final class VersionParams extends Struct {
        private static final DataHeader[] VERSION_ARRAY = {new DataHeader(16, 0)};
        int version;

        VersionParams() {
            super(16, 0);
        }

        static VersionParams decode(Decoder decoder) {
            decoder.readAndValidateDataHeader(VERSION_ARRAY);
            VersionParams result = new VersionParams();
            result.version = decoder.readInt(8);
            return result;
        }

        @Override
        protected void encode(Encoder encoder) {
            encoder.getEncoderAtDataOffset(VERSION_ARRAY[0]).encode(version, 8);
        }
    }
}
