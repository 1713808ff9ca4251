package EvriVex;

import java.util.Vector;

/**
 * IPMI request message of the legacy RMCP/RMCP+ packets: rsSA, netFn/LUN, checksum 1, rqSA,
 * rqSeq/LUN, command, then the request data and checksum 2. RMCP.IMessage holds one; RMCPPlus
 * copies its fields into the RMCP+ payload.
 */
public class IPMIMessage
{
    static byte nextSeq = 0;

    byte rsSA = 0x20;
    byte NetFnLun = 0;
    byte checksum1 = 0;
    byte rqSA = (byte) 0x81;
    byte rqSeqLun = 0;
    byte cmd = 0;
    byte[] Data = new byte[1];
    int DataPointer = 0;   // number of request data bytes; Data[DataPointer] takes checksum 2

    /**
     * NetFn is the netFn/LUN byte as it goes on the wire (0x18 = App, LUN 0).
     */
    public void MessageCmd(byte NetFn, byte CmdFn, byte RqSa)
    {
        NetFnLun = NetFn;
        cmd = CmdFn;
        rqSA = RqSa;
        checksum1 = (byte) -(rsSA + NetFnLun);
        synchronized (IPMIMessage.class)
        {
            nextSeq = (byte) ((nextSeq + 1) & 0x3F);
            rqSeqLun = (byte) (nextSeq << 2);
        }
    }

    /**
     * The request data are the elements after the session fields (auth type, session sequence,
     * session ID), in order: byte arrays as they are, strings as their bytes.
     */
    public void MessageData(Vector pPara)
    {
        int len = 0;
        for (int i = 3; i < pPara.size(); i++)
        {
            len += toBytes(pPara.get(i)).length;
        }
        Data = new byte[len + 1];
        DataPointer = 0;
        for (int i = 3; i < pPara.size(); i++)
        {
            byte[] bytes = toBytes(pPara.get(i));
            System.arraycopy(bytes, 0, Data, DataPointer, bytes.length);
            DataPointer += bytes.length;
        }
    }

    static byte[] toBytes(Object o)
    {
        if (o instanceof byte[])
            return (byte[]) o;
        if (o instanceof String)
            return ((String) o).getBytes();
        if (o instanceof Byte)
            return new byte[] {((Byte) o).byteValue()};
        return new byte[0];
    }

    public byte checksum2()
    {
        int sum = rqSA + rqSeqLun + cmd;
        for (int i = 0; i < DataPointer; i++)
        {
            sum += Data[i];
        }
        return (byte) -sum;
    }

    /**
     * Bytes of the message on the wire, checksum 2 included.
     */
    public int size()
    {
        return 6 + DataPointer + 1;
    }
}
