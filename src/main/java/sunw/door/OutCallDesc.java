package sunw.door;

/**
 * An outgoing call waiting for its reply: processInput sets replyPacket and signals done, and
 * cleanup signals done without a reply.
 */
class OutCallDesc {
    Condition done = new Condition();
    Packet replyPacket;
}
