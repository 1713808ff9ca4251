package EvriVex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The IPMI 1.5 framing and auth-code rules of RMCP, against packets that ipmitool exchanged with
 * the stand-in BMC (user ADMIN, password ADMIN).
 */
class RMCPTest {

    static byte[] hex(String s) {
        String[] parts = s.trim().split("\\s+");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    static final String CHALLENGE = "52 77 ab 21 e2 2c 78 54 14 af 30 87 3e 06 10 ec";

    /** Activate Session (MD5) with session ID 85h, sequence 0, as the session tabs pass it. */
    static byte[] activateRequest(byte authType, CSession session) {
        Vector para = new Vector();
        para.add(new byte[] {authType});
        para.add(new byte[] {0, 0, 0, 0});
        para.add(new byte[] {(byte) 0x85, 0, 0, 0});
        para.add(new byte[] {2});
        para.add(new byte[] {4});
        para.add(hex(CHALLENGE));
        para.add(hex("93 f0 01 2f"));
        byte[] raw = new byte[256];
        int[] length = new int[1];
        IPMIMessage.nextSeq = 2;
        new RMCP().RMCPSetup((byte) 7, (byte) 0x18, (byte) 0x3a, (byte) 0x81, para, session, raw, length);
        byte[] packet = new byte[length[0]];
        System.arraycopy(raw, 0, packet, 0, length[0]);
        return packet;
    }

    static CSession session(String password) {
        CSession session = new CSession();
        System.arraycopy(password.getBytes(), 0, session.UserPassword, 0, password.length());
        session.PasswordLength = password.length();
        return session;
    }

    @Test
    void requestFramingAndAuthCodes() {
        // MD5: auth code over password, session ID, message, sequence, password
        assertArrayEquals(hex("06 00 ff 07 02 00 00 00 00 85 00 00 00 2f 2d 1c 62 cd 8c 73 07 3f 8e 1f 58 fa 29 c3 82"
                + " 1d 20 18 c8 81 0c 3a 02 04 " + CHALLENGE + " 93 f0 01 2f 57"), activateRequest((byte) 2, session("ADMIN")));

        // straight password: the password itself, null padded to 16 bytes
        byte[] straight = activateRequest((byte) 4, session("ADMIN"));
        byte[] code = new byte[16];
        System.arraycopy(straight, 13, code, 0, 16);
        assertArrayEquals(hex("41 44 4d 49 4e 00 00 00 00 00 00 00 00 00 00 00"), code);

        // none: no auth code field; Get Channel Authentication Capabilities before a session
        Vector para = new Vector();
        para.add(new byte[] {0});
        para.add(new byte[4]);
        para.add(new byte[4]);
        para.add(new byte[] {0x0e, 0x04});
        byte[] raw = new byte[256];
        int[] length = new int[1];
        IPMIMessage.nextSeq = 0;
        new RMCP().RMCPSetup((byte) 7, (byte) 0x18, (byte) 0x38, (byte) 0x81, para, new CSession(), raw, length);
        assertEquals(23, length[0]);
        byte[] packet = new byte[23];
        System.arraycopy(raw, 0, packet, 0, 23);
        assertArrayEquals(hex("06 00 ff 07 00 00 00 00 00 00 00 00 00 09 20 18 c8 81 04 38 0e 04 31"), packet);

        // ASF presence ping
        length[0] = 0;
        new RMCP().RMCPSetup((byte) 6, (byte) 0, (byte) 0, (byte) 0, new Vector(), new CSession(), raw, length);
        byte[] ping = new byte[length[0]];
        System.arraycopy(raw, 0, ping, 0, length[0]);
        assertArrayEquals(hex("06 00 ff 06 00 00 11 be 80 00 00 00"), ping);
    }

    @Test
    void repliesSplitIntoTheFieldsOfTheirCommand() {
        RMCP rmcp = new RMCP();
        CSession session = new CSession();
        rmcp.Session = session;

        // Get Channel Authentication Capabilities, no auth code
        byte[] caps = hex("06 00 ff 07 00 00 00 00 00 00 00 00 00 10 81 1c 63 20 04 38 00 01 17 04 00 00 00 00 00 88");
        rmcp.ResolvePacket(caps, 0, caps.length);
        assertEquals(0, rmcp.compeletecode);
        assertEquals(6, rmcp.retValue.size());
        assertArrayEquals(hex("17"), (byte[]) rmcp.retValue.get(1));
        assertArrayEquals(hex("00 00 00"), (byte[]) rmcp.retValue.get(4));

        // Activate Session with MD5 auth code: the session goes on at the BMC's inbound sequence
        byte[] activate = hex("06 00 ff 07 02 93 f0 01 2f 85 00 00 00 93 31 3a 0b 4b 0b 46 82 2c 7b 33 a8 12 e3 1e e2 12"
                + " 81 1c 63 20 0c 3a 00 02 02 01 00 00 0a 53 81 3d 04 76");
        rmcp.ResolvePacket(activate, 1, activate.length);
        assertEquals(0, rmcp.compeletecode);
        assertArrayEquals(hex("02 01 00 00"), (byte[]) rmcp.retValue.get(1));
        assertArrayEquals(hex("04"), (byte[]) rmcp.retValue.get(3));
        assertArrayEquals(hex("93 f0 01 2f"), (byte[]) rmcp.retValue.get(4));
        assertArrayEquals(hex("0a 53 81 3d"), session.SessionSeq);

        // an error reply leaves no fields
        byte[] error = hex("06 00 ff 07 00 a4 ad 26 e2 04 16 00 00 08 81 b4 cb 20 14 3e c1 cd");
        rmcp.ResolvePacket(error, 0, error.length);
        assertEquals((byte) 0xc1, rmcp.compeletecode);
        assertTrue(rmcp.retValue.isEmpty());

        // the firmware text reply of netFn 08h is a string (the card name)
        byte[] text = hex("06 00 ff 07 00 00 00 00 00 00 00 00 00 0f 41 24 00 20 00 31 00 53 4d 43 30 30 32 00 00");
        rmcp.ResolvePacket(text, 0, text.length);
        assertEquals("SMC002", rmcp.retValue.get(0));

        // ASF presence pong: IPMI supported, ASF 1.0
        rmcp.RMCPPong(hex("06 00 ff 06 00 00 11 be 40 00 00 10 00 00 11 be 00 00 00 00 81 00 00 00 00 00 00 00"));
        assertEquals(-127, rmcp.compeletecode);
        rmcp.RMCPPong(caps);
        assertEquals(0, rmcp.compeletecode);
    }
}
