package EvriVex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HexFormat;
import org.junit.jupiter.api.Test;

/** UOL message building (UOLMessageFactory, toByteArray) and parsing (makeMessage). */
class UOLMessageTest
{
    private static byte[] hex(String s)
    {
        return HexFormat.of().parseHex(s.replace(" ", ""));
    }

    @Test
    void factoryMessagesUseTheNineByteHeaderAndParseBack()
    {
        assertArrayEquals(hex("09 00 00 20 01 00 00 00 00"), UOLMessageFactory.establishConnectionMessage().toByteArray());
        assertArrayEquals(hex("09 00 02 10 00 00 00 00 00"), UOLMessageFactory.closeConnectionMessage().toByteArray());

        UOLSession session = new UOLSession();
        session.setPacketSequence((byte) 0x07);
        byte[] keep = UOLMessageFactory.keepSessionMessage(session).toByteArray();
        assertArrayEquals(hex("09 00 12 00 08 00 02 00 00 05 FF 00"), keep);
        session.setKeepSessionPacketSequence((byte) 0x20);
        assertEquals(0x21, UOLMessageFactory.keepSessionMessage(session).getPacketSequenceNumber());

        UOLMessage parsed = UOLMessage.makeMessage(keep);
        assertEquals(0x12, parsed.getState());
        assertEquals(0x08, parsed.getPacketSequenceNumber());
        assertArrayEquals(hex("05 FF"), parsed.getData());
        // The acknowledgement echoes the sequence and carries no data
        assertArrayEquals(hex("09 00 12 00 00 08 00 00 00"), parsed.replyACKOnlyMessage().toByteArray());
    }

    @Test
    void transfersUseTheEightByteHeader()
    {
        UOLMessage bulk = UOLMessage.makeMessage(hex("09 00 20 00 05 00 03 00 00 AA BB CC 00"));
        assertArrayEquals(hex("09 00 20 00 05 03 00 00 AA BB CC 00"), bulk.toByteArray());
    }

    @Test
    void makeMessageRejectsShortWrongVersionAndTruncatedPackets()
    {
        assertNull(UOLMessage.makeMessage(hex("09 00 00 20 01 00 00 00")));
        assertNull(UOLMessage.makeMessage(hex("08 00 00 20 01 00 00 00 00")));
        assertNull(UOLMessage.makeMessage(hex("09 00 10 00 01 00 04 00 00 05 FF 00")));
    }
}
