// Stand-in for the Rong IM SDK (not served by any registry): only the members this app calls.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE
    }
}
