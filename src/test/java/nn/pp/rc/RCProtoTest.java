package nn.pp.rc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import nn.pp.rckbd.KbdFactory;
import nn.pp.rckbd.KeyEventHandler;

/** The console protocol against the KVM stand-in (stubs/kvm, 127.0.0.1:443, user ADMIN/ADMIN). */
class RCProtoTest
{
	private static final Path LOG = Path.of(System.getProperty("kvm.log", "/tmp/kvm_events.log"));

	private static RCProto proto(String password)
	{
		RFBProfile p = new RFBProfile();
		p.remoteHost = System.getProperty("kvm.host", "127.0.0.1");
		p.username = "ADMIN";
		p.password = password;
		return new RCProto(p, new TrafficMonitor(), new PrintStream(new ByteArrayOutputStream()));
	}

	@Test
	void handshakeThenFirstUpdateIsDrawn() throws IOException
	{
		RCProto proto = proto("ADMIN");
		proto.connect();
		try {
			assertEquals(640, proto.fbWidth);
			assertEquals(480, proto.fbHeight);
			RFBHandler.Renderer rdr = new RFBHandler.Renderer(new Panel());
			rdr.setRFB(proto);
			rdr.setRenderSize(new Dimension(proto.fbWidth, proto.fbHeight));
			rdr.sendPixelMsg();
			proto.writeSetEncodings(new int[] { RCProto.ENC_HEXTILE, RCProto.ENC_RAW });
			proto.writeFramebufferUpdateRequest(0, 0, proto.fbWidth, proto.fbHeight, false);
			assertEquals(RCProto.MSG_FRAMEBUFFER_UPDATE, proto.readServerMessage(rdr));

			// one-colour tiles: the red, green, blue and white blocks
			assertEquals(0xffff0000, rdr.vimg.getRGB(100, 140));
			assertEquals(0xff00ff00, rdr.vimg.getRGB(240, 140));
			assertEquals(0xff0000ff, rdr.vimg.getRGB(380, 140));
			assertEquals(0xffffffff, rdr.vimg.getRGB(520, 140));
			// subrectangles: the black title text on the grey bar (the "E" starts at 16,6)
			assertEquals(0xff000000, rdr.vimg.getRGB(17, 7));
			assertTrue((rdr.vimg.getRGB(17, 28) & 0xff) > 150);
			// raw tiles: the grey ramp
			int grey = rdr.vimg.getRGB(320, 420) & 0xff;
			assertTrue(grey > 115 && grey < 135, "grey " + grey);
		}
		finally {
			proto.close();
		}
	}

	@Test
	void wrongPasswordIsRefused()
	{
		RCProto proto = proto("wrong");
		IOException e = assertThrows(IOException.class, proto::connect);
		assertEquals("authentication failed", e.getMessage());
		assertFalse(proto.connected());
	}

	@Test
	void typedKeyReachesTheDevice() throws Exception
	{
		RCProto proto = proto("ADMIN");
		proto.connect();
		try {
			long before = Files.exists(LOG) ? Files.size(LOG) : 0;
			KeyEventHandler keys = new KeyEventHandler();
			keys.addKeyboardListener(e -> {
				try {
					proto.writeKeyEvent(e.keycode);
				}
				catch (IOException x) {
					throw new RuntimeException(x);
				}
			});
			Panel src = new Panel();
			for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED }) {
				KeyEvent ke = new KeyEvent(src, id, 0, 0, KeyEvent.VK_Q, 'q');
				keys.handleHardKbdEvent(KbdFactory.getInstance().getKeyTranslator("auto", Locale.US).translateKeyEvent(ke), id);
			}
			String added = "";
			for (int i = 0; i < 50 && !added.contains("key up 15"); i++) {
				Thread.sleep(100);
				byte[] all = Files.readAllBytes(LOG);
				added = new String(all, (int) before, all.length - (int) before);
			}
			assertTrue(added.contains("key down 15\nkey up 15\n"), added);
		}
		finally {
			proto.close();
		}
	}

	@Test
	void hotkeyCodesJoinedByF0ArePressedTogether()
	{
		Vector chords = ServerConsolePanelBase.parseHotkey("36 f0 37 f0 4e 2a");
		assertEquals(2, chords.size());
		assertEquals(new Vector(java.util.List.of((short) 0x36, (short) 0x37, (short) 0x4e)), chords.get(0));
		assertEquals(new Vector(java.util.List.of((short) 0x2a)), chords.get(1));
	}
}
