package com.velvera.ipmi;

import java.util.ArrayList;

/**
 * System Event Log commands of the Storage function (0x28, IPMI 2.0 section 31). Entries are
 * counted by their position in the log, from 1.
 */
public class IPMISELCommand extends IPMICommand {

	public IPMISELCommand(IPMIInterface ipmiInterface) {
		super(ipmiInterface);
	}

	private IPMIMessage getSELInfoCommand() {
		IPMIMessage msg = new IPMIMessage();
		msg.setCommandAndData((byte) 0x28, (byte) 0x40, new byte[0]);
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}

	private IPMIMessage reserveSELCommand() {
		IPMIMessage msg = new IPMIMessage();
		msg.setCommandAndData((byte) 0x28, (byte) 0x42, new byte[0]);
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}

	/**
	 * Reads the whole 16-byte entry; the reply starts with the next record ID (FFFFh after the
	 * last entry).
	 */
	private IPMIMessage getSELEntryCommand(byte[] reservationID, int recordID) {
		IPMIMessage msg = new IPMIMessage();
		byte[] data = new byte[6];
		System.arraycopy(reservationID, 0, data, 0, 2);
		ByteUtility.intTo2Bytes(data, 2, recordID);
		data[4] = 0x00;
		data[5] = (byte) 0xFF;
		msg.setCommandAndData((byte) 0x28, (byte) 0x43, data);
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}

	private IPMIMessage deleteSELEntryCommand(byte[] reservationID, int recordID) {
		IPMIMessage msg = new IPMIMessage();
		byte[] data = new byte[4];
		System.arraycopy(reservationID, 0, data, 0, 2);
		ByteUtility.intTo2Bytes(data, 2, recordID);
		msg.setCommandAndData((byte) 0x28, (byte) 0x46, data);
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}

	/**
	 * cmd 0xAA starts the erase, 0x00 asks for its status.
	 */
	private IPMIMessage clearSELCommand(byte[] reservationID, byte cmd) {
		IPMIMessage msg = new IPMIMessage();
		byte[] data = new byte[6];
		System.arraycopy(reservationID, 0, data, 0, 2);
		data[2] = (byte) 0x43;
		data[3] = (byte) 0x4c;
		data[4] = (byte) 0x52;
		data[5] = cmd;
		msg.setCommandAndData((byte) 0x28, (byte) 0x47, data);
		IPMIMessage resMessage = ipmiInterface.send(msg);
		return resMessage;
	}

	public SELInfo getSELInfoModal() {
		IPMIMessage resMessage = getSELInfoCommand();
		if (isOK(resMessage, "Get SEL Info"))
			return SELInfo.fromRaw(resMessage.data);
		return null;
	}

	private byte[] getSELReservationID() {
		IPMIMessage resMessage = reserveSELCommand();
		if (isOK(resMessage, "Reserve SEL"))
			return resMessage.data;
		return null;
	}

	/**
	 * Walks the log from its first entry and returns the entries at positions from..to (from 1,
	 * both included) as SELRecords, stopping early at the end of the log or at a failed read.
	 * Only full reads need no reservation, so none is taken.
	 */
	public ArrayList getSELEntriesByRange(int from, int to) {
		ArrayList list = new ArrayList();
		byte[] reservationID = new byte[2];
		int recordID = 0x0000;
		for (int position = 1; position <= to; position++) {
			if (position >= from)
				MessageCenter.getInstance().put(this, "Getting SEL entry (" + position + ")");
			IPMIMessage resMessage = getSELEntryCommand(reservationID, recordID);
			if (resMessage == null) {
				MessageCenter.getInstance().put(this, "Can't execute Get SEL Entry");
				break;
			}
			if (resMessage.completionCode != 0) {
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
				break;
			}
			if (position >= from) {
				byte[] raw = new byte[16];
				System.arraycopy(resMessage.data, 2, raw, 0, Math.min(16, resMessage.data.length - 2));
				list.add(SELRecord.fromRaw(raw));
			}
			recordID = ByteUtility.twoBytesToInt(resMessage.data);
			if (recordID == 0xFFFF)
				break;
		}
		return list;
	}

	public ArrayList getSELEntries(int count) {
		return getSELEntriesByRange(1, count);
	}

	/**
	 * Deletes the entry at the position (from 1); false when the log has no such entry.
	 */
	public boolean deleteSEL(int position) {
		byte[] reservationID = getSELReservationID();
		if (reservationID == null)
			return false;
		int recordID = 0x0000;
		for (int i = 1; i < position; i++) {
			IPMIMessage resMessage = getSELEntryCommand(reservationID, recordID);
			if (resMessage == null || resMessage.completionCode != 0) {
				MessageCenter.getInstance().put(this, "Can't execute Get SEL Entry");
				return false;
			}
			recordID = ByteUtility.twoBytesToInt(resMessage.data);
			if (recordID == 0xFFFF) {
				MessageCenter.getInstance().put(this, "No SEL entry " + position);
				return false;
			}
		}
		IPMIMessage resMessage = deleteSELEntryCommand(reservationID, recordID);
		return isOK(resMessage, "Delete SEL Entry");
	}

	/**
	 * Starts the erase, then asks for its status once a second, up to 20 times, each time with a
	 * new reservation.
	 */
	public boolean clearSEL() {
		byte[] reservationID = getSELReservationID();
		if (reservationID == null)
			return false;
		IPMIMessage resMessage = clearSELCommand(reservationID, (byte) 0xAA);
		if (resMessage != null) {
			if (resMessage.completionCode == 0) {
				for (int i = 0; i < 20; i++) {
					if ((resMessage.data[0] & 0x0F) == 0x01)
						return true;
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ex) {
						return false;
					}
					reservationID = getSELReservationID();
					if (reservationID == null)
						return false;
					resMessage = clearSELCommand(reservationID, (byte) 0x00);
					if (resMessage == null || resMessage.completionCode != 0)
						return false;
				}
			} else
				MessageCenter.getInstance().put(this, GlobalDefine.getCompletionCodeString(resMessage.completionCode));
		} else {
			MessageCenter.getInstance().put(this, "Can't execute Clear SEL");
		}
		return false;
	}
}
