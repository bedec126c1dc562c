/*
 * Splits a byte array holding serialized messages into Message objects, one per iteration. hasNext
 * asks the serializer for the size of the leading message, copies that many bytes into
 * currentMessage and replaces buffer with the remainder. next then deserializes those bytes.
 * Whatever is left once hasNext returns false comes back from getLeftBytes.
 */
package com.teamdev.jxbrowser.chromium.internal.ipc.message;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class MessagesBufferIterator implements Iterator<Message> {

    private final MessageSerializer serializer;
    private byte[] buffer;
    private byte[] currentMessage;

    public MessagesBufferIterator(byte[] buffer) {
        this.buffer = buffer;
        serializer = new MessageSerializer();
    }

    /**
     * Each call that returns true removes a message and overwrites currentMessage, so calling
     * hasNext twice before next loses the first message.
     */
    public boolean hasNext() {
        int size = serializer.getMessageSize(buffer);
        if (size > 0) {
            currentMessage = new byte[size];
            System.arraycopy(buffer, 0, currentMessage, 0, size);

            byte[] newBuffer = new byte[buffer.length - size];
            System.arraycopy(buffer, size, newBuffer, 0, newBuffer.length);
            buffer = newBuffer;
            return true;
        }
        return false;
    }

    /**
     * Throws NoSuchElementException unless a successful hasNext came first.
     */
    public Message next() {
        if (currentMessage != null) {
            Message message = serializer
                    .deserialize(currentMessage, currentMessage.length);
            currentMessage = null;
            return message;
        }
        throw new NoSuchElementException();
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    public byte[] getLeftBytes() {
        return buffer;
    }
}
