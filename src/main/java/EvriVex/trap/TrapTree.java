package EvriVex.trap;

import EvriVex.GlobalDefine;
import EvriVex.L;
import EvriVex.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Builds a Swing tree model from one BER-encoded SNMP trap. All nodes go through
 * treeModel.insertNodeInto, so model listeners see each node as it is appended.
 */
public class TrapTree
{

    public DefaultTreeModel treeModel;
    public DefaultMutableTreeNode rootNode;
    BerDecoder berDecoder = new BerDecoder();
    GlobalDefine gd = new GlobalDefine();

    public TrapTree()
    {
        rootNode = new DefaultMutableTreeNode( L.t( "trap.tree.SNMP_Trap" ) );
        treeModel = new DefaultTreeModel( rootNode );
    }

    /**
     * The sections must run in this order because each one starts at the offset the previous one
     * returned. Every call appends three more section nodes under the same root.
     */
    public void decodeTrap( byte[] databuff, int datalength )
    {
        int offset = 0;
        
        offset = getMessagePreamble( rootNode, databuff, offset );
        offset = getPDUHeader( rootNode, databuff, offset );
        offset = getPDUBody( rootNode, databuff, offset, datalength );
    }

    /**
     * Adds the message length, version and community under a new header node, and returns the
     * offset of the PDU.
     */
    private int getMessagePreamble( DefaultMutableTreeNode TrapNode, byte[] databuff, int offset )
    {
        Object[] value = null;
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( L.t( "trap.tree.SNMP_Header" ) );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
        try
        {
            // parseHeader returns the offset of the first content byte, not the end of the
            // element. The next parse therefore steps into the message sequence rather than past
            // it.
            value = berDecoder.parseHeader( databuff, offset );
            offset = getMessageLength( childNode, value );
            value = berDecoder.parseInteger32( databuff, offset );
            offset = getMessageVersion( childNode, value );
            value = berDecoder.parseString( databuff, offset );
            offset = getCommunity( childNode, value );

        }
        catch ( AsnDecodingException ae )
        {
        }

        // A decoding error ends this section silently. The offset reached so far is returned, and
        // the next section starts parsing from there.
        return offset;
    }

    private int getPDUHeader( DefaultMutableTreeNode TrapNode, byte[] databuff, int offset )
    {
        Object[] value = null;
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( L.t( "trap.tree.PDU_Header" ) );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
        try
        {
            //parse Trap header
            value = berDecoder.parseHeader( databuff, offset );
            // getPDUType returns the content offset of the PDU, so the enterprise OID is read from
            // inside the PDU.
            offset = getPDUType( childNode, value );
            //parse Enterprise OID
            value = berDecoder.parseObjectId( databuff, offset );
            offset = getEnterpriseMIB( childNode, value );
            //parse Agent Address
            value = berDecoder.parseInteger32( databuff, offset );
            offset = getAgentIP( childNode, value );
            //parse Generic-trap
            value = berDecoder.parseInteger32( databuff, offset );
            offset = getGTrapType( childNode, value );
            //parse Specific-trap
            value = berDecoder.parseInteger32( databuff, offset );
            offset = getSTrapType( childNode, value );
            //parse Timestamp
            value = berDecoder.parseUInteger64( databuff, offset );
            offset = getTimeStamp( childNode, value );
        }
        catch ( AsnDecodingException ae )
        {
        }

        return offset;
    }

    /**
     * Adds one node per variable binding under a new body node. datalength bounds the loop, not
     * the array length.
     */
    private int getPDUBody( DefaultMutableTreeNode TrapNode, byte[] databuff, int offset, int datalength )
    {
        Object[] value = null;
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( L.t( "trap.tree.PDU_Body" ) );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
        try
        {
            value = berDecoder.parseHeader( databuff, offset );
            // As with the other headers, this enters the binding list. Each loop pass then reads
            // one binding header and that binding's contents.
            offset = getLengthBind( childNode, value );

            // The loop ends when the offset reaches datalength. A decoding error leaves it through
            // the catch below, and the bindings read so far stay in the tree.
            while ( offset < datalength )
            {
                //Construct Bind
                String string = L.t( "trap.tree.Bind" );
                DefaultMutableTreeNode childNode1 = new DefaultMutableTreeNode( string );
                treeModel.insertNodeInto( childNode1, childNode, childNode.getChildCount() );
                value = berDecoder.parseHeader( databuff, offset );
                offset = getBindLength( childNode1, value );
                offset = getBind( childNode1, databuff, offset );
            }
        }
        catch ( AsnDecodingException ae )
        {
        }

        return offset;
    }

    private int getMessageLength( DefaultMutableTreeNode TrapNode, Object[] value )
    {
        // value[2] is the length from the header, shown for display only. value[0] is where
        // parsing continues.
        int xx = ( ( Integer ) value[2] ).intValue();
        String string = new String( L.t( "trap.tree.Message_Length" ) + ": " + xx );
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( string );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
        xx = ( ( Integer ) value[0] ).intValue();
        return ( xx );
    }
    
    private int getMessageVersion( DefaultMutableTreeNode TrapNode, Object[] value )
    {
        int xx = ( ( Integer ) value[2] ).intValue();
        // The version is shown one higher than the encoded value, so 0 is shown as "v1" and 1 as
        // "v2".
        String string = new String( L.t( "trap.tree.Message_Version" ) + ": v" + ( xx + 1 ) );
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( string );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
        xx = ( ( Integer ) value[0] ).intValue();
        return ( xx );
    }

    private int getCommunity( DefaultMutableTreeNode TrapNode, Object[] value )
    {
        ByteArrayOutputStream strout = new ByteArrayOutputStream();
        try
        {
            // ByteArrayOutputStream.write(byte[]) is only declared to throw IOException, and the
            // empty catch satisfies that declaration.
            strout.write( ( byte[] ) value[2] );
        }
        catch ( IOException ie )
        {
        }
        // toString decodes the community bytes with the platform default charset.
        String yy = strout.toString();
        String string = new String( L.t( "trap.tree.Community" ) + ": " + ( yy ) );
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( string );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
        int xx = ( ( Integer ) value[0] ).intValue();
        return ( xx );
    }

    private int getPDUType( DefaultMutableTreeNode TrapNode, Object[] value )
    {
        byte zz = ( ( Byte ) value[1] ).byteValue();
        String string;
        // Only type octet 0xA4 is labelled Trap. Any other type is reported as unknown, but
        // parsing continues the same way.
        if ( zz == ( byte ) 0xA4 )
        {
            string = new String( L.t( "trap.tree.Type" ) + ":" + L.t( "trap.tree.Trap" ) );
        }
        else
        {
            string = new String( L.t( "trap.tree.Type" ) + ":" + L.t( "trap.tree.unknown" ) );
        }
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( string );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
        int xx = ( ( Integer ) value[2] ).intValue();
        string = new String( L.t( "trap.tree.length" ) + ": " + xx );
        childNode = new DefaultMutableTreeNode( string );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
        // The returned value is the content offset from parseHeader, not the offset after the PDU.
        xx = ( ( Integer ) value[0] ).intValue();
        return ( xx );
    }

    private int getEnterpriseMIB( DefaultMutableTreeNode TrapNode, Object[] value )
    {
        String string = new String( "" );
        int[] xx = ( int[] ) value[2];
        int xxl = xx.length;
        // xx[0] always exists because parseObjectId returns at least two components, even for an
        // empty OID.
        string = string + xx[0];
        for ( int i = 1;i < xxl;i++ )
        {
            string = string + "." + xx[i];
        }
        string = new String( L.t( "trap.tree.Enterprise" ) + ": " + string );
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( string );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
        int yy = ( ( Integer ) value[0] ).intValue();
        return ( yy );
    }

    private int getAgentIP( DefaultMutableTreeNode TrapNode, Object[] value )
    {
        String string = new String( "" );
        int xx = ( ( Integer ) value[2] ).intValue();
        StringBuffer buf = new StringBuffer();
        // Masking each byte with 0xff undoes the sign extension of parseInteger32. For example,
        // the content C0 A8 01 01 decodes as a negative int but still shows as 192.168.1.1.
        buf.append( ( xx >> 24 ) & 0xff );
        buf.append( '.' );
        buf.append( ( xx >> 16 ) & 0xff );
        buf.append( '.' );
        buf.append( ( xx >> 8 ) & 0xff );
        buf.append( '.' );
        buf.append( xx & 0xff );
        string = new String( L.t( "trap.tree.Agent_IP" ) + ": " + buf );
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( string );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
        xx = ( ( Integer ) value[0] ).intValue();
        return ( xx );
    }

    private int getGTrapType( DefaultMutableTreeNode TrapNode, Object[] value )
    {
        int xx = ( ( Integer ) value[2] ).intValue();
        String string = new String( L.t( "trap.tree.Generic_Trap_Type" ) + ": " + xx );
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( string );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
        xx = ( ( Integer ) value[0] ).intValue();
        return ( xx );
    }

    private int getSTrapType( DefaultMutableTreeNode TrapNode, Object[] value )
    {
        int xx = ( ( Integer ) value[2] ).intValue();
        String string = new String( L.t( "trap.tree.Specific_Trap_Type" ) + ": " + xx );
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( string );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
        xx = ( ( Integer ) value[0] ).intValue();
        return ( xx );
    }

    private int getTimeStamp( DefaultMutableTreeNode TrapNode, Object[] value )
    {
        // The BigInteger is reduced to its low 64 bits for display.
        long yy = ( ( BigInteger ) value[2] ).longValue();
        String string = new String( L.t( "trap.tree.Timeticks" ) + ": " + yy );
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( string );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
        int xx = ( ( Integer ) value[0] ).intValue();
        return ( xx );
    }

    /**
     * Shows the total length of the binding list and returns the offset of its first binding.
     */
    private int getLengthBind( DefaultMutableTreeNode TrapNode, Object[] value )
    {
        int xx = ( ( Integer ) value[2] ).intValue();
        String string = new String( L.t( "trap.tree.Total_Length_of_Variable_Binding" ) + ": " + xx );
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( string );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
        xx = ( ( Integer ) value[0] ).intValue();
        return ( xx );
    }

    private int getBindLength( DefaultMutableTreeNode TrapNode, Object[] value )
    {
        int xx = ( ( Integer ) value[2] ).intValue();
        String string = new String( L.t( "trap.tree.Length_of_Binding" ) + ": " + xx );
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( string );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
        xx = ( ( Integer ) value[0] ).intValue();
        return ( xx );
    }

    /**
     * Reads one OID and its value starting at offset, adds their nodes, and returns the offset
     * after the value. If decoding fails, it returns the offset of the last completed step.
     */
    private int getBind( DefaultMutableTreeNode TrapNode, byte[] databuff, int offset )
    {
        Object[] value = new Object[3];
        DefaultMutableTreeNode childNode;
        String string = new String( "" );
        Logger.writeLog( new String( databuff ) );
        try
        {
            //Read OID
            value = berDecoder.parseObjectId( databuff, offset );
            int[] xx = ( int[] ) value[2];
            int xxl = xx.length;
            string = string + xx[0];
            for ( int i = 1;i < xxl;i++ )
            {
                string = string + "." + xx[i];
            }
            // The OID text is built before the value is read because the PET check compares
            // against it, and it must happen before `string` is reused for the value label.
            string = new String( "OID: " + string );
            childNode = new DefaultMutableTreeNode( string );
            treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );

            //Get variable
            offset = ( ( Integer ) value[0] ).intValue();
            // parseString does not check the type octet, so a value of any ASN.1 type is taken as
            // its raw content bytes and the offset moves past it.
            value = berDecoder.parseString( databuff, offset );

            //Check OID to detect PET Trap
            if ( string.compareTo( "OID: 1.3.6.1.4.1.3183.1.1.1" ) == 0 )
            {
                childNode = new DefaultMutableTreeNode( L.t( "trap.tree.PET_Data" ) );
                treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
                parsePET( childNode, ( byte[] ) value[2] );
            }
            else
            {
                ByteArrayOutputStream strout = new ByteArrayOutputStream();
                try
                {
                    strout.write( ( byte[] ) value[2] );
                }
                catch ( IOException ie )
                {
                }
                String yy = strout.toString();
                string = new String( L.t( "trap.tree.Value" ) + ": " + yy);
                childNode = new DefaultMutableTreeNode( string );
                treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
            }
            offset = ( ( Integer ) value[0] ).intValue();
        }
        catch ( AsnDecodingException ae )
        {
        }
        return offset;
    }

    /**
     * Adds a decoded sensor node when a marker is found, then always adds a dump of every byte. An
     * empty array yields one node with empty text.
     */
    private void parsePET( DefaultMutableTreeNode TrapNode, byte[] value )
    {
        String string;
        ByteArrayOutputStream strout = new ByteArrayOutputStream();
        byte eventData[] = null;
        byte genericOffset = 0;
        byte sensorNumber = 0;
        int length = 0;
        byte recordType = 0;
        byte sensorType = 0;
        byte[] sensorName = null; 
        String description = null;

        for ( int j = 0;j < value.length;j++ )
        {
            // Only the first 0x80 byte with room for a length, a record type and a sensor type
            // after it is used. The 34-byte minimum keeps the fixed copy of bytes 31 to 33 in
            // bounds.
            if ( ( value[j] & 0xff ) == 0x80 && value.length >= 34 && j + 3 < value.length )
            {
                eventData = new byte[3];
                System.arraycopy( value, 31, eventData, 0, 3 );

                // The low four bits of byte 31 give the offset passed to both lookups.
                genericOffset = ( byte ) ( eventData[0] & 0x0F );
                sensorNumber = value[29];
                // The length is a signed byte, so values above 127 read as negative and are
                // rejected by the check below.
                length = value[j + 1];
                // The name starts at j + 4 and must end inside the array. For example, with 40
                // bytes and j = 30, at most 6 name bytes are allowed.
                if ( length >= 0 && length <= value.length - ( j + 4 ) )
                {
                    recordType = value[j + 2];
                    sensorType = value[j + 3];
                    sensorName = new byte[length];

                    //sensor types 1 to 4 are described by event type 1
                    if ( sensorType == 1 || sensorType == 2 || sensorType == 3 || sensorType == 4 )
                    {
                        description = gd.LookupEventType( 1, genericOffset );
                    }
                    else
                    {
                        description = gd.LookupSensorType( sensorType, genericOffset );
                    }
                    System.arraycopy( value, j + 4, sensorName, 0, length );
                    String xMessage = "[ " + new String( sensorName ) + " ] " + description;
                    DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( xMessage );
                    treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
                    // Only one sensor node is added. If no marker passes the checks, only the raw
                    // dump below is added.
                    break;
                }
            }
        }

        //Raw PET data: printable runs quoted, other bytes in hex
        string = "";

        // quota and sensible square are never both true: each branch closes the other group before
        // opening its own, so at most one needs closing at the end.
        boolean quota = false;
        boolean square = false;
        for ( int i = 0;i < value.length;i++ )
        {
            if ( value[i] >= 32 && value[i] <= 126 )
            {
                if ( quota == false )
                {
                    if ( square == true )
                    {
                        string = string + "]";
                        square = false;
                    }
                    string = string + "\"";
                    quota = true;
                }
                strout.reset();
                strout.write( value, i, 1 );
                String yy = strout.toString();
                string = string + yy;
            }
            else
            {
                if ( square == false )
                {
                    if ( quota == true )
                    {
                        string = string + "\"";
                        quota = false;
                    }
                    string = string + "[";
                    square = true;
                }
                // Hex digits are not zero-padded. For example, bytes 0x01 0x0A appear as "[x1xA]",
                // and 0x41 0x42 0x00 give "AB" in quotes followed by [x0].
                string = string + "x" + ( new String( Integer.toHexString( byteToInt( value[i] ) ) ).toUpperCase() );
            }
        }

        if ( square == true )
        {
            string = string + "]";
        }
        if ( quota == true )
        {
            string = string + "\"";
        }

        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( string );
        treeModel.insertNodeInto( childNode, TrapNode, TrapNode.getChildCount() );
    }

    /**
     * Every parse method returns Object[] with [0] the next offset, [1] the type octet as Byte,
     * and [2] the value. For parseHeader, [0] is the start of the content.
     */
    public class BerDecoder
    {

        /**Decodes the BER encoded ASN.1 values found in SNMP trap messages.
        */
        // Constants
        private static final byte LONG_LENGTH = ( byte ) 0x80;
        private static final byte HIGH_BIT = ( byte ) 0x80;
        private static final byte EXTENSION_ID = ( byte ) 0x1F;
        private static final byte CONSTRUCTOR = ( byte ) 0x20;

        /**Reads the type octet at startOffset[0], advancing the offset, and
        returns an empty array sized by that type.
        
        @param data The array containing the ASN.1 encoded object
        @param startOffset The starting offset of the ASN.1 object.
        
        @return Object[] with one element for type 0x02, two otherwise.
        */
        public Object[] ASNDecode( byte[] data, int[] startOffset )
        {
            Object[] retObj;

            // startOffset is a one-element array so the advanced offset is visible to the caller.
            switch ( data[startOffset[0]++] )
            {
                case 0x02:
                    retObj = new Object[1];
                    break;
                default:
                    retObj = new Object[2];
                    break;
            }

            return retObj;
        }

        protected int byteToInt( byte val )
        {
            // For example, -1 maps to 255 and 0x80 maps to 128.
            return ( val < 0 ) ? 256 + val : val;
        }

        protected long byteToLong( byte val )
        {
            return ( val < 0 ) ? 256L + val : val;
        }

        /**Tests to see if the ASN.1 type is constructor.
        @param val ASN.1 type identifier.
        @return true if the type is a constructor, false otherwise.
        */
        protected boolean isConstructor( byte val )
        {
            return ( ( val & CONSTRUCTOR ) == CONSTRUCTOR ) ? true : false;
        }

        /**Tests to see if the ASN.1 type is a extension type.
        @param val ASN.1 type identifier.
        @return true if the type is a extension, false otherwise.
        */
        protected boolean isExtensionId( byte val )
        {
            // A type octet whose low five bits are all set means the tag number continues in later
            // octets, which parseHeader refuses.
            return ( ( val & EXTENSION_ID ) == EXTENSION_ID ) ? true : false;
        }

        /**Decodes the length of an ASN.1 encoded object from a set of bytes.
        @param data Array containing the ASN.1 encoded object.
        @param startOffset The offset within the data array where the length begins.
        @return a Object[] containing the offset to the 1st byte of the object,
                        and the length.  
        @throws AsnDecodingException if an error occurs while decoding the object.
        */
        public Object[] parseLength( byte[] data, int startOffset ) throws AsnDecodingException
        {
            // Only the short form and long forms with one or two length octets are accepted, so
            // the largest length is 65535.
            Object[] retVals;
            if ( data.length - startOffset < 1 )
            {
                throw new AsnDecodingException( "Buffer underflow error" );
            }

            retVals = new Object[2];

            byte val = data[startOffset++];
            int len;
            // In the short form, the high bit is clear and the octet itself is the length, from 0
            // to 127.
            if ( ( val & LONG_LENGTH ) == 0x00 )
            {
                //There is only a single byte in value
                len = ( val & ~LONG_LENGTH );
                retVals[1] = new Integer( byteToInt( ( byte ) len ) );
            }
            else
            {
                //Get the number of bytes that represent the length.
                len = ( val & ~LONG_LENGTH );
                // Any other count, including 0x80 with a count of zero, throws "Invalid ASN.1
                // length".
                if ( len == 0x01 )
                {
                    //Only a single byte in the length
                    if ( data.length - startOffset < 1 )
                    {
                        throw new AsnDecodingException( "Buffer underflow error" );
                    }
                    retVals[1] = new Integer( byteToInt( data[startOffset++] ) );
                }
                else if ( len == 0x02 )
                {
                    //2 bytes in the length
                    if ( data.length - startOffset < 2 )
                    {
                        throw new AsnDecodingException( "Buffer underflow error" );
                    }
                    val = data[startOffset++];
                    // The two octets are big-endian. For example, 0x82 0x01 0x2C gives 300.
                    len = ( byteToInt( val ) << 8 ) | byteToInt( data[startOffset++] );
                    retVals[1] = new Integer( len );
                }
                else
                    throw new AsnDecodingException( "Invalid ASN.1 length" );
            }
            retVals[0] = new Integer( startOffset );

            return retVals;
        }

        /**Decodes the header of an ASN.1 encoded object.  The header is
        a combination of the type and the length of the object.
        @param data Array containing the ASN.1 encoded object.
        @param startOffset The offset within the data array where the object begins.
        @return a Object[] containing an integer offset to the first element of the value,
                the type and the length.
        @throws AsnDecodingException if an error occurs while decoding the object.
        */
        public Object[] parseHeader( byte[] data, int startOffset ) throws AsnDecodingException
        {
            if ( data.length - startOffset < 1 )
            {
                throw new AsnDecodingException( "Insufficent buffer length" );
            }
            byte type = data[startOffset++];

            // The extended tag is rejected before the length is read, so no offset is returned for
            // it.
            if ( isExtensionId( type ) )
            {
                // Extension type
                throw new AsnDecodingException( "Buffer underflow error" );
            }
            Object[] lenVals = parseLength( data, startOffset );
            Object[] rVals = new Object[3];
            rVals[0] = lenVals[0]; //offset
            rVals[1] = new Byte( type ); //type
            rVals[2] = lenVals[1]; //length

            return rVals;
        }

        /**Decodes an int32 from the ASN.1 encoding.  The integer may be the
            length of the value for an Asn object so a value check is made.
        @param data Array containing the ASN.1 encoded object.
        @param startOffset The offset within the data array where the length begins.
        @return an Object[] containing an integer offset to the first element after the value,
                a byte of the type, and an integer of the value.
        @throws AsnDecodingException if an error occurs while decoding the object.
        */
        public Object[] parseInteger32( byte[] data, int startOffset ) throws AsnDecodingException
        {
            Object[] hdrVals = parseHeader( data, startOffset );
            startOffset = ( ( Integer ) hdrVals[0] ).intValue();
            Byte typ = ( Byte ) hdrVals[1];
            int len = ( ( Integer ) hdrVals[2] ).intValue();

            //Check the length
            if ( data.length - startOffset < len )
            {
                throw new AsnDecodingException( "Buffer underflow error" );
            }
            // Up to four content bytes fit in an int.
            if ( len > 4 )
            {
                throw new AsnDecodingException( "Integer too large: cannot decode" );
            }

            //Read value with sgn extension
            int value = 0;

            // Starting from -1 fills the upper bits with ones for a negative value. For example,
            // content FF 38 gives 0xFFFFFF38, which is -200.
            if ( ( data[startOffset] & HIGH_BIT ) == HIGH_BIT )
            {
                value = -1; //Make sure sign is extended propperly.
            }

            while ( len-- > 0 )
            {
                value <<= 8;

                // No sign extension
                value |= byteToInt( data[startOffset++] );
            }
            
            Object[] rVals = new Object[3];
            rVals[0] = new Integer( startOffset );
            rVals[1] = typ;
            rVals[2] = new Integer( value );
            
            return rVals;
        }

        /**Decodes a unsigned int from the ASN.1 encoding.  The integer may be the
            length of the value for an Asn object so a value check is made.
        @param data Array containing the ASN.1 encoded object.
        @param startOffset The offset within the data array where the length begins.
        @return an Object[] containing an integer offset to the first element after the value,
                a byte of the type, and a long of the value.
        @throws AsnDecodingException if an error occurs while decoding the object.
        */
        public Object[] parseUInteger32( byte[] data, int startOffset ) throws AsnDecodingException
        {
            Object[] hdrVals = parseHeader( data, startOffset );
            startOffset = ( ( Integer ) hdrVals[0] ).intValue();
            Byte typ = ( Byte ) hdrVals[1];
            int len = ( ( Integer ) hdrVals[2] ).intValue();

            //Check the length
            if ( data.length - startOffset < len )
            {
                throw new AsnDecodingException( "Buffer underflow error" );
            }

            // Five bytes are allowed so a value with the high bit set can carry the leading zero
            // octet BER adds to keep it positive.
            if ( len > 5 )
            {
                throw new AsnDecodingException( "Integer too large: cannot decode" );
            }

            //Read the value
            long value = 0;

            if ( ( data[startOffset] & HIGH_BIT ) == HIGH_BIT )
            {
                value = -1; //Make sure sign is extended propperly.
            }

            while ( len-- > 0 )
            {
                value <<= 8;

                // No sign extension
                value |= byteToLong( data[startOffset++] );
            }
            // The mask keeps the low 32 bits. For example, 00 FF FF FF FF gives 4294967295.
            value &= 0x00000000FFFFFFFFL;
            
            Object[] rVals = new Object[3];
            rVals[0] = new Integer( startOffset );
            rVals[1] = typ;
            rVals[2] = new Long( value );
            
            return rVals;
        }

        /**Decodes a unsigned int64 from the ASN.1 encoding.  The integer may be the
            length of the value for an Asn object so a value check is made.
        @param data Array containing the ASN.1 encoded object.
        @param startOffset The offset within the data array where the length begins.
        @return an Object[] containing an integer offset to the first element after the value,
                a byte of the type, and a BigInteger of the value.
        @throws AsnDecodingException if an error occurs while decoding the object.
        */
        public Object[] parseUInteger64( byte[] data, int startOffset ) throws AsnDecodingException
        {
            Object[] hdrVals = parseHeader( data, startOffset );
            startOffset = ( ( Integer ) hdrVals[0] ).intValue();
            Byte typ = ( Byte ) hdrVals[1];
            int len = ( ( Integer ) hdrVals[2] ).intValue();

            //Check the length
            if ( data.length - startOffset < len )
            {
                throw new AsnDecodingException( "Buffer underflow error" );
            }

            // Nine bytes are allowed for eight value bytes plus a leading zero.
            if ( len > 9 )
            {
                throw new AsnDecodingException( "Integer too large: cannot decode" );
            }

            //Read the value
            byte[] val = new byte[len];
            for ( int i = 0; i < len; i++ )
                val[i] = data[startOffset++];
            // BigInteger(byte[]) reads two's complement, so content whose first byte has its high
            // bit set is negative.
            BigInteger biResult = new BigInteger( val );

            Object[] rVals = new Object[3];
            rVals[0] = new Integer( startOffset );
            rVals[1] = typ;
            rVals[2] = biResult;
            
            return rVals;
        }

        /**Decodes a Null from the ASN.1 encoding.
        @param data Array containing the ASN.1 encoded object.
        @param startOffset The offset within the data array where the length begins.
        @return an Object[] containing an integer offset to the first element after the value
                and a byte of the type.
        @throws AsnDecodingException if an error occurs while decoding the object.
        */
        public Object[] parseNull( byte[] data, int startOffset ) throws AsnDecodingException
        {
            Object[] hdrVals = parseHeader( data, startOffset );
            // The returned array has only two elements, an offset and a type, because a Null has
            // no value.
            int len = ( ( Integer ) hdrVals[2] ).intValue();

            //This should always be true
            if ( len != 0 )
            {
                throw new AsnDecodingException( "Malformed ASN.1 Type" );
            }

            Object[] rVals = new Object[2];
            rVals[0] = hdrVals[0];
            rVals[1] = hdrVals[1];

            return rVals;
        }

        /**Decodes a string from the ASN.1 encoding.  The integer may be the
            length of the value for an Asn object so a value check is made.
        @param data Array containing the ASN.1 encoded object.
        @param startOffset The offset within the data array where the length begins.
        @return an Object[] containing an integer offset to the first element after the value,
                a byte of the type, and a byte array of the value.
        @throws AsnDecodingException if an error occurs while decoding the object.
        */
        public Object[] parseString( byte[] data, int startOffset ) throws AsnDecodingException
        {
            Object[] hdrVals = parseHeader( data, startOffset );
            startOffset = ( ( Integer ) hdrVals[0] ).intValue();
            Byte typ = ( Byte ) hdrVals[1];
            int len = ( ( Integer ) hdrVals[2] ).intValue();

            //Read the value    
            if ( data.length - startOffset < len )
            {
                throw new AsnDecodingException( "Insufficent buffer length" );
            }
            byte[] opaque = new byte[len];
            try
            {
                copy( data, startOffset, opaque, 0, len );
            }
            catch ( ArrayIndexOutOfBoundsException err )
            {
                throw new AsnDecodingException( "Buffer underflow exception" );
            }

            Object[] rVals = new Object[3];
            // The next offset skips the whole content, and the copied bytes are returned as the
            // value.
            rVals[0] = new Integer( startOffset + len );
            rVals[1] = typ;
            rVals[2] = opaque;
            
            return rVals;
        }

        /**Decodes a ObjectId from the ASN.1 encoding.  The integer may be the
            length of the value for an Asn object so a value check is made.
        @param data Array containing the ASN.1 encoded object.
        @param startOffset The offset within the data array where the length begins.
        @return an Object[] containing an integer offset to the first element after the value,
                a byte of the type, and an int array of the OID components.
        @throws AsnDecodingException if an error occurs while decoding the object.
        */
        public Object[] parseObjectId( byte[] data, int startOffset ) throws AsnDecodingException
        {
            Object[] hdrVals = parseHeader( data, startOffset );
            startOffset = ( ( Integer ) hdrVals[0] ).intValue();
            Byte typ = ( Byte ) hdrVals[1];
            int len = ( ( Integer ) hdrVals[2] ).intValue();

            //Make sure the length is within buffer
            if ( data.length - startOffset < len )
            {
                throw new AsnDecodingException( "Buffer underflow error" );
            }

            //This is a special case for to allow for read return of empty oid.
            if ( len == 0 )
            {
                // An empty OID is returned as 0.0 so callers can always read at least two
                // components.
                int[] ids = new int[2];
                ids[1] = ids[0] = 0;

                Object[] rVals = new Object[3];
                rVals[0] = new Integer( startOffset );
                rVals[1] = typ;
                rVals[2] = ids;
                
                return rVals;
            }

            int idsOff = 0;
            // This size is an upper bound. The first octet yields two components, and each later
            // octet yields at most one.
            int[] ids = new int[len + 1];

            int val;
            len--;
            val = byteToInt( data[startOffset++] );
            // The first octet packs two components as 40 * first + second. For example, 43 gives 1
            // and 3.
            ids[idsOff++] = ( val / 40 );
            ids[idsOff++] = ( val % 40 );
            while ( len > 0 )
            {
                val = 0;
                boolean fEnd = false;

                // Convert multi-octet digits
                do
                {
                    // Each octet adds seven bits, and a set high bit means more octets follow. For
                    // example, 0x86 0x48 gives 6 * 128 + 72 = 840.
                    len--;
                    byte b = data[startOffset++];

                    val <<= 7;
                    val |= ( b & 0x7F );

                    fEnd = ( ( ( b & HIGH_BIT ) == 0 ? true : false ) );
                }
                while ( fEnd == false );

                // Add new digit to the array
                ids[idsOff++] = val;
            }
            int[] retOids;
            // When multi-octet components leave the array partly unused, it is trimmed to the
            // filled length.
            if ( idsOff == ids.length )
                retOids = ids;
            else
            {
                retOids = new int[idsOff];
                copy( ids, 0, retOids, 0, idsOff );
            }
            
            Object[] rVals = new Object[3];
            rVals[0] = new Integer( startOffset );
            rVals[1] = typ;
            rVals[2] = retOids;
            
            return rVals;
        }

        protected void copy( byte[] src, int srcOff, byte[] dest, int destOff, int bytesToCopy ) throws ArrayIndexOutOfBoundsException
        {
            // Both ranges are checked before any write, so a failing copy leaves dest unchanged.
            if ( ( dest.length - destOff < bytesToCopy ) || ( src.length - srcOff < bytesToCopy ) )
                throw new ArrayIndexOutOfBoundsException( "Destination or source buffer is insufficent" );
            for ( int x = bytesToCopy - 1; x >= 0; x-- )
                dest[destOff + x] = src[srcOff + x];
            return ;
        }

        
        protected void copy( int[] src, int srcOff, int[] dest, int destOff, int intsToCopy ) throws ArrayIndexOutOfBoundsException
        {
            if ( ( dest.length - destOff < intsToCopy ) || ( src.length - srcOff < intsToCopy ) )
                throw new ArrayIndexOutOfBoundsException( "Destination or source buffer is insufficent" );
            for ( int x = intsToCopy - 1; x >= 0; x-- )
                dest[destOff + x] = src[srcOff + x];
            return ;
        }
    }

    /**
     * As an inner class, it can only be created through an enclosing TrapTree instance.
     */
    public class AsnDecodingException extends Exception
    {

        /**Creates a ASN Decoding Exception.  This type of error occurs
           when the array is encoded improperly or is inaccessable.
           */
        public AsnDecodingException()
        {
            super();
        }
        /**Creates a ASN Decoding Exception.  This type of error occurs
           when the array is encoded improperly or is inaccessable.
           @param why Specific reason for the error. */
        public AsnDecodingException( String why )
        {
            super( why );
        }
    }

    /**
     * Used by parsePET to print bytes as unsigned hex. For example, 0xFF prints as FF.
     */
    public int byteToInt( byte val )
    {
        return ( val < 0 ) ? 256 + val : val;
    }
}
