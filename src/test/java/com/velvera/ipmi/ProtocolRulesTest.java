package com.velvera.ipmi;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import EvriVex.CipherSuite;
import java.util.Arrays;
import java.util.HexFormat;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.Test;

/** The rules the LAN core rests on: message checksums, the IPMI 1.5 auth code, RMCP+ integrity. */
class ProtocolRulesTest {

    private static byte[] hex(String s) {
        return HexFormat.of().parseHex(s);
    }

    @Test
    void messageChecksumsCoverHeaderAndBodyAndBadOnesAreRefused() {
        IPMIMessage request = new IPMIMessage();
        request.setCommandAndData((byte) 0x18, (byte) 0x38, new byte[]{0x0E, 0x04});
        byte[] raw = request.raw();
        assertEquals(0, (raw[0] + raw[1] + raw[2]) & 0xFF);
        int sum = 0;
        for (int i = 3; i < raw.length; i++) {
            sum += raw[i];
        }
        assertEquals(0, sum & 0xFF);

        // Get Channel Auth Caps response: rqSA, netFn 07h, sum, rsSA, seq, cmd, cc 00, data, sum
        byte[] response = hex("811C63200438000102");
        byte[] withSum = Arrays.copyOf(response, response.length + 1);
        withSum[response.length] = IPMIMessage.checksum(response, 3, response.length - 3);
        IPMIMessage parsed = IPMIMessage.fromRaw(withSum);
        assertEquals(0, parsed.completionCode);
        assertArrayEquals(new byte[]{0x01, 0x02}, parsed.data);
        withSum[7] ^= 0x40;
        assertNull(IPMIMessage.fromRaw(withSum));
    }

    @Test
    void md5AuthCodeIsTakenOverPasswordSessionMessageAndSequence() {
        RMCPSession session = new RMCPSession();
        session.setAuthType(RMCPSession.AUTH_MD5);
        session.sessionID = 0x12345678;
        session.sessionSeq = 5;
        IIPMIMessage setPrivilege = () -> hex("2018C88104" + "3B043C");
        session.calcAuthCode(setPrivilege, "ADMIN");
        byte[] header = session.raw();
        assertArrayEquals(hex("02" + "05000000" + "78563412" + "ada5ea46a34c415a033d0f3e668e2e71"), header);

        session.setAuthType(RMCPSession.AUTH_STRAIGHT_PASSWORD);
        session.calcAuthCode(setPrivilege, "ADMIN");
        assertArrayEquals(Arrays.copyOf("ADMIN".getBytes(), 16), Arrays.copyOfRange(session.raw(), 9, 25));
    }

    @Test
    void rmcpPlusPacketsAreSignedOverTheSessionAndTamperedOnesRefused() throws Exception {
        byte[] k1 = hex("0102030405060708090a0b0c0d0e0f1011121314");
        byte[] k2 = hex("1112131415161718191a1b1c1d1e1f2021222324");
        CipherSuite suite3 = new CipherSuite();
        suite3.setCipherSuiteById((byte) 3);
        RMCPPlus rmcpPlus = new RMCPPlus();
        rmcpPlus.activate(0x0A0B0C0D, suite3, k1, k2);

        byte[] payload = hex("2018C881043B043C");
        byte[] packet = rmcpPlus.wrap(RMCPPlus.PAYLOAD_IPMI, payload);
        assertEquals((byte) 0xC0, packet[5]);
        int signedEnd = packet.length - 12;
        assertEquals(0, (signedEnd - 4) % 4);
        assertEquals(0x07, packet[signedEnd - 1]);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(k1, "HmacSHA1"));
        byte[] expected = Arrays.copyOf(mac.doFinal(Arrays.copyOfRange(packet, 4, signedEnd)), 12);
        assertArrayEquals(expected, Arrays.copyOfRange(packet, signedEnd, packet.length));
        assertArrayEquals(payload, rmcpPlus.unwrap(packet));

        byte[] tampered = packet.clone();
        tampered[20] ^= 0x01;
        assertNull(rmcpPlus.unwrap(tampered));
        byte[] unsigned = packet.clone();
        unsigned[5] &= (byte) ~0x40;
        assertNull(rmcpPlus.unwrap(unsigned));
    }
}
