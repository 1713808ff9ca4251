package EvriVex;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SELDevice extends javax.swing.JPanel
{

  boolean bLoaded = false;
  boolean SDRloaded = false;
  GlobalDefine gd = new GlobalDefine();
  RMCP rmcpPacket = null;
  String SIP;
  JLabel Message;
  JTable jEntryTable = null;
  CSession Session;
  int TotalEntries = 0;
  int TotalSDR = 0;
  Vector sRecords = new Vector(10);
  int TabId;
  UDPSocket udpSocket;
  SimpleTimeZone stz = new SimpleTimeZone(0, "PST");
  TimeZone tz;
  String sTimeZone;
  JFileChooser fileChooser;
  myFilter filter = new myFilter();
  String PathName ="";
  /**
   * Creates new form SELDevice
   */
  public SELDevice()
  {
    initComponents();
    jClearSelectedEntry.setVisible(false);
    buttonGroup1.add(jRadioButton1);
    buttonGroup1.add(jRadioButton2);
    fileChooser = new JFileChooser();
    fileChooser.setFileFilter(filter);
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
  }

  public void preset(UDPSocket xSocket, CSession iSession, JLabel xMessage)
  {
    this.Session = iSession;
    this.Message = xMessage;
    udpSocket = xSocket;
    rmcpPacket = RMCPFactory.getInstance().createRMCP(iSession);
    if (bLoaded)
    {
      this.Session.Loading = -1;
      return;
    }
    TabId = iSession.Loading;
    jTimeZone.addItem("GMT+13:00");
    jTimeZone.addItem("GMT+12:00");
    jTimeZone.addItem("GMT+11:00");
    jTimeZone.addItem("GMT+10:00");
    jTimeZone.addItem("GMT+09:00");
    jTimeZone.addItem("GMT+08:00");
    jTimeZone.addItem("GMT+07:00");
    jTimeZone.addItem("GMT+06:00");
    jTimeZone.addItem("GMT+05:00");
    jTimeZone.addItem("GMT+04:00");
    jTimeZone.addItem("GMT+03:00");
    jTimeZone.addItem("GMT+02:00");
    jTimeZone.addItem("GMT+01:00");
    jTimeZone.addItem("GMT");
    jTimeZone.addItem("GMT-01:00");
    jTimeZone.addItem("GMT-02:00");
    jTimeZone.addItem("GMT-03:00");
    jTimeZone.addItem("GMT-04:00");
    jTimeZone.addItem("GMT-05:00");
    jTimeZone.addItem("GMT-06:00");
    jTimeZone.addItem("GMT-07:00");
    jTimeZone.addItem("GMT-08:00");
    jTimeZone.addItem("GMT-09:00");
    jTimeZone.addItem("GMT-10:00");
    jTimeZone.addItem("GMT-11:00");
    jTimeZone.addItem("GMT-12:00");

    // Get Server TimeZone
    GetTimeZone();

    GetSelInfo();
    GetSelTime();

    bLoaded = true;
    this.Session.Loading = -1;
  }

  public void setXMessgage(JLabel message)
  {
    Message = message;
  }

  private boolean GetSelInfo()
  {
    byte AuthType[] =
    {
      0x00
    };
    byte[] rawdata = new byte[256];
    int length[] = new int[1];
    Vector Para = new Vector(1);
    boolean bResult = false;

    Session.lockout();
    Para.addElement(AuthType);
    Para.addElement(Session.SessionSeq);
    Para.addElement(Session.SessionID);
    SIP = Session.SIP;
    Message.setText("Getting SEL Info");

    rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x28, (byte) 0x40,
            (byte) 0x41, Para, Session, rawdata, length);
    if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
    {
      rmcpPacket.ResolvePacket(udpSocket.recvBuf, Session.IPMIVersion, udpSocket.receiveByteLength);
      if (rmcpPacket.compeletecode == 0)
      {
        Session.IncreaseSessionSeq();
        Message.setText("Get SEL Info succeeded");
        byte[] bytex = (byte[]) rmcpPacket.retValue.elementAt(0);
        SELVersion.setText((bytex[0] & 0x0F) + "." + ((bytex[0] & 0xF0) >> 4));
        bytex = (byte[]) rmcpPacket.retValue.elementAt(1);
        TotalEntries = ByteToInt(bytex, 0, 2);
        EFrom.setText("1");
        ETo.setText(TotalEntries + "");
        TotalEntry.setText(TotalEntries + "");
        bytex = (byte[]) rmcpPacket.retValue.elementAt(2);
        FreeSpace.setText(ByteToInt(bytex, 0, 2) + " bytes");
        bytex = (byte[]) rmcpPacket.retValue.elementAt(3);
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss EEE");
        long k = ByteToInt(bytex, 0, 4) * 1000L;
        Date d = new Date(k);
        f.setTimeZone(stz);
        REAdd.setText(f.format(d));
        bytex = (byte[]) rmcpPacket.retValue.elementAt(4);
        k = ByteToInt(bytex, 0, 4) * 1000L;
        d = new Date(k);
        REErase.setText(f.format(d));
        bResult = true;
      } else
      {
        Message.setText("Get SEL Info failed");
      }
    } else
    {
      Message.setText("Get SEL Info failed");
    }
    Session.releaselock();
    return bResult;
  }

  private boolean GetSelTime()
  {
    byte AuthType[] =
    {
      0x00
    };
    byte[] rawdata = new byte[256];
    int length[] = new int[1];
    Vector Para = new Vector(1);
    boolean bResult = false;

    Session.lockout();
    Para.addElement(AuthType);
    Para.addElement(Session.SessionSeq);
    Para.addElement(Session.SessionID);
    SIP = Session.SIP;
    Message.setText("Getting SEL Time");

    rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x28, (byte) 0x48,
            (byte) 0x41, Para, Session, rawdata, length);
    if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
    {
      rmcpPacket.ResolvePacket(udpSocket.recvBuf, Session.IPMIVersion, udpSocket.receiveByteLength);
      if (rmcpPacket.compeletecode == 0)
      {
        Session.IncreaseSessionSeq();
        Message.setText("Get SEL Time succeeded");
        byte[] bytex = (byte[]) rmcpPacket.retValue.elementAt(0);
	SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss EEE");
	long k = ByteToInt(bytex, 0, 4) * 1000L;
	Date d = new Date(k);
	f.setTimeZone(stz);
	SelTime.setText(f.format(d));
        bResult = true;
      } else
      {
        Message.setText("Get SEL Time failed");
      }
    } else
    {
      Message.setText("Get SEL Time failed");
    }
    Session.releaselock();
    return bResult;
  }

  private void GetTimeZone()
  {
	String strout = new String("propget\u0007SERVER_TIMEZONE\u0007");
	Vector[] retValue = new Vector[1];
	byte retbytes[];
	String retString;
        	
	int length=0;
	int prindex = 0;
	int ipos=0;
	int parseStatus = 0;
	boolean lastpacket=false;
	
	Message.setText("Getting Server TimeZone");

	if( LongAsciiCmd(strout) )
	{
	    if( LongAsciiCmdGo(retValue) )
	    {
		retbytes = (byte[])retValue[0].elementAt(0);
		retString = (String)retValue[0].elementAt(1);
		
		byte FLFlag =  (byte)(retbytes[0] & 0xFF);
		if( (FLFlag & 0x80) != 0)
		{
		    length = ((FLFlag & 0x0F)*256 + (retbytes[1]&0xFF))-2;
		}
		
		if( (FLFlag & 0x40) != 0)
		{
		    lastpacket = true;
		}
		
		while( prindex < length )
		{
		    ipos=retString.indexOf(0x07, prindex);
		    if(ipos>=0)
		    {
			String tempString;
			tempString = retString.substring(prindex, ipos);
			
			switch(parseStatus)
			{
			    case 0:
				if(tempString.compareTo("propget") == 0)
				{
				    parseStatus=1;
				    break;
				}
				
				if(tempString.compareTo("SERVER_TIMEZONE") == 0)
				{
				    parseStatus = 2;
				    break;
				}
				break;

			    case 1:
				parseStatus = 0;
				break;
			    
			    case 2:
				if( tempString.compareTo("RW") == 0 );
				parseStatus = 21;
				break;

			    case 21:
				tempString = "0" + tempString.substring(2);

				BigInteger bi = new BigInteger(tempString, 16);
				int iTimezone = bi.intValue();

				jTimeZone.setSelectedIndex(13-iTimezone);
				sTimeZone = (String) jTimeZone.getSelectedItem();
				stz.setDefault(tz.getTimeZone(sTimeZone));
				parseStatus = 0;
				break; 

			}
			prindex = ipos + 1;
		    }
		    else
		    {
			// no further separator in the reply
			break;
		    }
		}
		Message.setText("Get Server TimeZone succeeded");
	    }
	    else
	    {
		Message.setText("Get Server TimeZone failed");
	    }
	}
	else
	{
	    Message.setText("Get Server TimeZone failed");
	}
  }


  private boolean SetSelTime()
  {
    byte AuthType[] =
    {
      0x00
    };
    byte[] rawdata = new byte[256];
    byte timebyte[] =
    {
      0, 0, 0, 0
    };
    int length[] = new int[1];
    Vector Para = new Vector(1);
    boolean bResult = false;

    SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss EEE");
    f.setTimeZone(stz);
    ParsePosition pos = new ParsePosition(0);
    Date Time2Set;

    Time2Set = f.parse(SelTime.getText(), pos);
    try
    {
    	int inttime = (int) ((Time2Set.getTime()) / 1000);
	IntToByte(timebyte, 0, inttime);
    }
    catch(NullPointerException ne)
    {
        JOptionPane ErrorMessage = new JOptionPane();            
        ErrorMessage.showMessageDialog(EvriVex_2.getInstance(),
                    "Date,Time format invalid!");
        return bResult;
    }

    Session.lockout();
    Para.addElement(AuthType);
    Para.addElement(Session.SessionSeq);
    Para.addElement(Session.SessionID);
    Para.addElement(timebyte);
    SIP = Session.SIP;
    Message.setText("Setting SEL Time");

    rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x28, (byte) 0x49,
            (byte) 0x41, Para, Session, rawdata, length);
    if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
    {
      rmcpPacket.ResolvePacket(udpSocket.recvBuf, Session.IPMIVersion, udpSocket.receiveByteLength);
      if (rmcpPacket.compeletecode == 0)
      {
        Session.IncreaseSessionSeq();
        Message.setText("Set SEL Time succeeded");
        bResult = true;
      } else
      {
        Message.setText("Set SEL Time failed");
      }
    } else
    {
      Message.setText("Set SEL Time failed");
    }
    Session.releaselock();

    return bResult;
  }

  private void SetTimeZone()
  {
	int iSelect = 13-jTimeZone.getSelectedIndex();
	String strout = new String("propset\u0007SERVER_TIMEZONE\u00070x"+Integer.toHexString(iSelect)+'\u0007');

	Vector[] retValue = new Vector[1];
        	
	int length=0;
	int prindex = 0;
	int parseStatus = 0;
	boolean lastpacket=false;

	Message.setText("Setting Server TimeZone");

	if( LongAsciiCmd(strout) )
	{
	    if( LongAsciiCmdGo(retValue) )
	    {
		sTimeZone = (String) jTimeZone.getSelectedItem();
		stz.setDefault(tz.getTimeZone(sTimeZone));

		Message.setText("Set Server TimeZone succeeded");
	    }
	    else
	    {
		Message.setText("Set Server TimeZone failed");
	    }
	}
	else
	{
	    Message.setText("Set Server TimeZone failed");
	}
  }

  private boolean ReserveSEL(byte[] ReserveID)
  {
    byte AuthType[] =
    {
      0x00
    };
    byte[] rawdata = new byte[256];
    int length[] = new int[1];
    Vector Para = new Vector(1);
    boolean bResult = false;

    Session.lockout();
    Para.addElement(AuthType);
    Para.addElement(Session.SessionSeq);
    Para.addElement(Session.SessionID);
    SIP = Session.SIP;

    rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x28, (byte) 0x42,
            (byte) 0x41, Para, Session, rawdata, length);
    if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
    {
      rmcpPacket.ResolvePacket(udpSocket.recvBuf, Session.IPMIVersion, udpSocket.receiveByteLength);
      if (rmcpPacket.compeletecode == 0)
      {
        Session.IncreaseSessionSeq();
        byte[] bytex = (byte[]) rmcpPacket.retValue.elementAt(0);
        System.arraycopy(bytex, 0, ReserveID, 0, 2);
        bResult = true;
      }
    }
    Session.releaselock();
    return bResult;
  }

  private boolean ClearSEL(byte[] ReserveID, boolean bInit, boolean[] bStatus)
  {
    byte AuthType[] =
    {
      0x00
    };
    byte[] rawdata = new byte[256];
    byte[] cmddata =
    {
      0x43, 0x4C, 0x52, (byte) 0xAA
    }; // 0xAA to initiate erase
    int length[] = new int[1];
    Vector Para = new Vector(1);
    boolean bResult = false;

    if (!bInit)
    {
      cmddata[3] = 0x00;
    }
    Session.lockout();
    Para.addElement(AuthType);
    Para.addElement(Session.SessionSeq);
    Para.addElement(Session.SessionID);
    Para.addElement(ReserveID);
    Para.addElement(cmddata);
    SIP = Session.SIP;

    rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x28, (byte) 0x47,
            (byte) 0x41, Para, Session, rawdata, length);
    if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
    {
      rmcpPacket.ResolvePacket(udpSocket.recvBuf, Session.IPMIVersion, udpSocket.receiveByteLength);
      Session.IncreaseSessionSeq();
      if (rmcpPacket.compeletecode == 0)
      {
        byte[] bytex = (byte[]) rmcpPacket.retValue.elementAt(0);
        if ((bytex[0] & 0x01) != 0)
        {
          bStatus[0] = true;
        } else
        {
          bStatus[0] = false;
        }

        bResult = true;
      } else
      {
        bResult = false;
      }
    }
    Session.releaselock();
    return bResult;
  }

  private boolean DeleteSelEntry(byte[] ReserveID, byte[] RecordID)
  {
    byte AuthType[] =
    {
      0x00
    };
    byte[] rawdata = new byte[256];
    int length[] = new int[1];
    Vector Para = new Vector(1);
    boolean bResult = false;

    Session.lockout();
    Para.addElement(AuthType);
    Para.addElement(Session.SessionSeq);
    Para.addElement(Session.SessionID);
    Para.addElement(ReserveID);
    Para.addElement(RecordID);
    SIP = Session.SIP;

    rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x28, (byte) 0x46,
            (byte) 0x41, Para, Session, rawdata, length);
    if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
    {
      rmcpPacket.ResolvePacket(udpSocket.recvBuf, Session.IPMIVersion, udpSocket.receiveByteLength);
      Session.IncreaseSessionSeq();
      if (rmcpPacket.compeletecode == 0)
      {
        byte[] bytex = (byte[]) rmcpPacket.retValue.elementAt(0);
        System.arraycopy(bytex, 0, RecordID, 0, 2);
        bResult = true;
      } else
      {
        bResult = false;
      }
    }
    Session.releaselock();
    return bResult;
  }

  // shows the entries in the table when screen is true, otherwise returns them as CSV text
  private String GetSelEntry(boolean screen)
  {
    byte AuthType[] =
    {
      0x00
    };
    byte[] ReserveID =
    {
      0, 0
    };
    byte[] RecordID =
    {
      0, 0
    };
    byte[] Offset =
    {
      0
    };
    byte[] ByteToRead =
    {
      (byte) 0xFF
    };
    byte[] rawdata = new byte[256];
    int length[] = new int[1];
    int StartE = 0, EndE = 0;
    Vector Para = new Vector(1);
    boolean bResult = false;
    Vector vRecords = new Vector(10);
    String xStr = "";

    String[][] Records;
    String[] ColumnHead =
    {
      "Event", "Type", "Timestamp", "Sensor Type", "Sensor", "Event Type"
    };
    int ArrayNum = 6;
    String[] toolTipStr = {
        "Event Number used for SEL Record access",
        "Event Record Type",
        "Time when event was logged",
        "Sensor Type Code for sensor that generated the event",
        "Sensor Name that generated the event",
        "Event Type"
    };

    if (jRadioButton1.isSelected())
    {
      StartE = 0;
      EndE = TotalEntries - 1;
    } else
    {
      try
      {
        StartE = Integer.parseInt(EFrom.getText());
        EndE = Integer.parseInt(ETo.getText());
        if (StartE < 1)
        {
          StartE = 1;
        }

        if (EndE > TotalEntries)
        {
          EndE = TotalEntries;
        }
      } catch (Exception e)
      {
        JOptionPane ErrorMessage = new JOptionPane();            
        ErrorMessage.showMessageDialog(EvriVex_2.getInstance(),
                    "Invalid numeric!");
        StartE = 1;
        EndE = TotalEntries;
      }
    }

    //set cursor
    Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
    setCursor(csrTemp);

    RecordID[0] = (byte) StartE;
    RecordID[1] = (byte) (StartE >> 8);
    for (int i = StartE; i <= EndE; i++)
    {
      bResult = false;
      Session.lockout();
      Para.removeAllElements();
      Para.addElement(AuthType);
      Para.addElement(Session.SessionSeq);
      Para.addElement(Session.SessionID);
      Para.addElement(ReserveID);
      Para.addElement(RecordID);
      Para.addElement(Offset);
      Para.addElement(ByteToRead);
      SIP = Session.SIP;
      Message.setText("Getting SEL Entry: " + i);

      rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x28, (byte) 0x43,
              (byte) 0x41, Para, Session, rawdata, length);
      if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
      {
        rmcpPacket.ResolvePacket(udpSocket.recvBuf, Session.IPMIVersion, udpSocket.receiveByteLength);
        if (rmcpPacket.compeletecode == 0)
        {
          Session.IncreaseSessionSeq();
          Message.setText("Get SEL Entry: " + i + " succeeded");
          String[] xString = new String[11];
          byte[] bytex = (byte[]) rmcpPacket.retValue.elementAt(0);
          System.arraycopy(bytex, 0, RecordID, 0, 2);
          bytex = (byte[]) rmcpPacket.retValue.elementAt(1);

          xString[0] = new String(ByteToInt(bytex, 0, 2) + "");

          if ((bytex[2] & 0xFF) < 0xC0)
          {
            // System Event Record
            xString[1] = "System Event";
            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss EEE");
            long k = ByteToInt(bytex, 3, 4) * 1000L;
            Date d = new Date(k);
            f.setTimeZone(stz);
            xString[2] = new String(f.format(d));
            xString[3] = gd.getSensorType(ByteToInt(bytex, 10, 1));
            xString[4] = findSDRSensorName(ByteToInt(bytex, 11, 1));
            xString[5] = gd.getEventType(ByteToInt(bytex, 12, 1), bytex[10], (byte) (bytex[13] & 0x0F));
            xString[6] = "";
            xString[7] = "";
          } else if ((bytex[2] & 0xFF) < 0xE0)
          {
            // OEM timestamped
            xString[1] = "OEM timestamped";
            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss EEE");
            long k = ByteToInt(bytex, 3, 4) * 1000L;
            Date d = new Date(k);
            f.setTimeZone(stz);
            xString[2] = new String(f.format(d));
            xString[3] = "";
            xString[4] = "";
            xString[5] = "";
            xString[6] = new String(ByteToInt(bytex, 7, 3) + "");
            xString[7] = new String(ByteToInt(bytex, 10, 6) + "");
          } else
          {
            // OEM non-timestamped
            xString[1] = "OEM non-timestamped";
            xString[2] = "";
            xString[3] = "";
            xString[4] = "";
            xString[5] = "";
            xString[6] = "";
            xString[7] = new String(ByteToInt(bytex, 3, 13) + "");
          }
          vRecords.addElement(xString);
          bResult = true;
        } else
        {
          Message.setText("Get SEL Entry: " + i + " failed");
        }
      } else
      {
        Message.setText("Get SEL Entry: " + i + " failed");
      }
      Session.releaselock();
    }
    if (screen)
    {
      if (vRecords.size() > 0)
      {
        Records = new String[vRecords.size()][ArrayNum];
        for (int j = 0; j < vRecords.size(); j++)
        {
          for (int k = 0; k < ArrayNum; k++)
          {
            Records[j][k] = ((String[]) vRecords.elementAt(j))[k];
          }
        }
        DefaultTableModel dtm = new DefaultTableModel(Records, ColumnHead);
        jEntryTable = new javax.swing.JTable(dtm);
        jEntryTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        ToolTipHeader header = new ToolTipHeader(jEntryTable.getColumnModel());
        header.setToolTipStrings(toolTipStr);
        header.setToolTipText("Default ToolTip TEXT");
        jEntryTable.setTableHeader(header);

        TableColumn tc;
        tc = jEntryTable.getColumn("Event");
	tc.setPreferredWidth(30);
        tc = jEntryTable.getColumn("Event Type");
	tc.setPreferredWidth(120);

        jScrollPane1.setViewportView(jEntryTable);
        jClearSelectedEntry.setEnabled(true);
      }
    } else
    {
      for (int i = 0; i < ColumnHead.length; i++)
      {
        xStr = xStr + ColumnHead[i] + ",";
      }
      xStr = xStr.substring(0, xStr.length() - 1) + "\r\n";
      if (vRecords.size() > 0)
      {
        for (int j = 0; j < vRecords.size(); j++)
        {
          for (int k = 0; k < ArrayNum; k++)
          {
            xStr = xStr + ((String[]) vRecords.elementAt(j))[k] + ",";
          }
          xStr = xStr.substring(0, xStr.length() - 1) + "\r\n";
        }
        xStr = xStr.substring(0, xStr.length() - 2);
      } 
    }
    Message.setText("Get SEL Entry is successful");
    // set cursor back
    csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
    setCursor(csrTemp);
    return xStr;
  }

  // Get Sensor Name for Sensor Number
  public void GetSensors()
  {
    if (GetSDRRepoInfo())
    {
      if (TotalSDR > 0)
      {
        sRecords.removeAllElements();
        if (!GetSDRRecords())
        {
          sRecords.removeAllElements();
        }
      }
    }
  }

  private boolean GetSDRRepoInfo()
  {
    byte AuthType[] =
    {
      0x00
    };
    byte[] rawdata = new byte[256];
    int length[] = new int[1];
    int intTemp = 0;
    Vector Para = new Vector(1);
    boolean bResult = false;

    Session.lockout();
    Para.addElement(AuthType);
    Para.addElement(Session.SessionSeq);
    Para.addElement(Session.SessionID);
    SIP = Session.SIP;
    Message.setText("Getting SDR Repository Info");
    rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x28, (byte) 0x20,
            (byte) 0x41, Para, Session, rawdata, length);
    if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
    {
      rmcpPacket.ResolvePacket(udpSocket.recvBuf, Session.IPMIVersion, udpSocket.receiveByteLength);
      if (rmcpPacket.compeletecode == 0)
      {
        Session.IncreaseSessionSeq();
        Message.setText("Get SDR Repository Info succeeded");
        byte[] bytex = (byte[]) rmcpPacket.retValue.elementAt(1);
        TotalSDR = ByteToInt(bytex, 0, 2);
        bResult = true;
      } else
      {
        Message.setText("Get SDR Repository Info failed");
      }
    } else
    {
      Message.setText("Get SDR Repository Info failed");
    }
    Session.releaselock();
    return bResult;
  }

  // reads all SDR records and collects the sensor names into sRecords
  private boolean GetSDRRecords()
  {
    byte[] RecordID =
    {
      0, 0
    };
    byte[] NextRecordID =
    {
      0, 0
    };
    byte[] ReserveID =
    {
      0, 0
    };
    byte[] Offset =
    {
      0
    };
    byte[] bytex = new byte[128], bytey = new byte[128], bytez = new byte[128];
    int length[] = new int[1], lengthz[] = new int[1];
    int StartE = 0, EndE = 0;
    Vector Para = new Vector(1);
    boolean bResult = false;
    //set cursor
    Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
    setCursor(csrTemp);

    StartE = 0;
    RecordID[0] = (byte) StartE;
    RecordID[1] = (byte) (StartE >> 8);
    // Reserve SDR
    if (ReserveSDR(ReserveID))
    {
      int i = StartE;
      do
      {
        bResult = false;
        Message.setText("Getting SDR Record: " + i);
        Offset[0] = 0;
        if (GetSDRRecord(ReserveID, RecordID, NextRecordID, Offset, bytex, length))
        {
          SensorRecord sensorR = new SensorRecord();
          Message.setText("Get SDR Record: " + i + " succeeded");

          if (bytex[3] == 1)
          {
            sensorR.SensorNumber = bytex[7] & 0xFF;
            sensorR.SensorType = ByteToInt(bytex, 12, 1);
            // get the rest of record
            int totallen = bytex[4] - length[0] + 5;
            while (totallen > 0)
            {
              Offset[0] = (byte) length[0];
              if (GetSDRRecord(ReserveID, RecordID, NextRecordID, Offset, bytez, lengthz)
                      && lengthz[0] > 0 && length[0] + lengthz[0] <= bytex.length)
              {
                System.arraycopy(bytez, 0, bytex, length[0], lengthz[0]);
                length[0] += lengthz[0];
                totallen -= lengthz[0];
              } else
              {
                Message.setText("Get SDR Record: " + i + " failed");
                break;
              }
            }
            // get sensor name
            ByteArrayOutputStream strout = new ByteArrayOutputStream();
            strout.write(bytex, 48, bytex[47] & 0x1F);
            sensorR.SensorName = strout.toString();
            sRecords.addElement(sensorR);
          }
          System.arraycopy(NextRecordID, 0, RecordID, 0, 2);
          bResult = true;
        } else
        {
          Message.setText("Get SDR Record: " + i + " failed");
        }
      } while ((bResult) && (ByteToInt(RecordID, 0, 2) != 0xFFFF) && (++i < TotalSDR));
    }

    if (ByteToInt(RecordID, 0, 2) == 0xFFFF)
    {
      Message.setText("Get SDR Record is successful");
    } else
    {
      Message.setText("Get SDR Record is failed");
    }
    // set cursor back
    csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
    setCursor(csrTemp);
    return bResult;
  }

  private boolean ReserveSDR(byte[] ReserveID)
  {
    byte AuthType[] =
    {
      0x00
    };
    byte[] rawdata = new byte[256];
    int length[] = new int[1];
    Vector Para = new Vector(1);
    boolean bResult = false;

    Session.lockout();
    Para.addElement(AuthType);
    Para.addElement(Session.SessionSeq);
    Para.addElement(Session.SessionID);
    SIP = Session.SIP;

    rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x28, (byte) 0x22,
            (byte) 0x41, Para, Session, rawdata, length);
    if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
    {
      rmcpPacket.ResolvePacket(udpSocket.recvBuf, Session.IPMIVersion, udpSocket.receiveByteLength);
      if (rmcpPacket.compeletecode == 0)
      {
        Session.IncreaseSessionSeq();
        byte[] bytex = (byte[]) rmcpPacket.retValue.elementAt(0);
        System.arraycopy(bytex, 0, ReserveID, 0, 2);
        bResult = true;
      }
    }
    Session.releaselock();
    return bResult;
  }

  private boolean GetSDRRecord(byte[] ReserveID, byte[] RecordID, byte[] NextRecordID, byte[] Offset, byte[] byteResult, int[] retlength)
  {
    byte AuthType[] =
    {
      0x00
    };
    byte[] ByteToRead =
    {
      (byte) 0xFF
    };
    byte[] rawdata = new byte[256];
    int length[] = new int[1];
    Vector Para = new Vector(1);
    boolean bResult = false;

    Session.lockout();
    Para.addElement(AuthType);
    Para.addElement(Session.SessionSeq);
    Para.addElement(Session.SessionID);
    Para.addElement(ReserveID);
    Para.addElement(RecordID);
    Para.addElement(Offset);
    Para.addElement(ByteToRead);
    SIP = Session.SIP;
    rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x28, (byte) 0x23,
            (byte) 0x41, Para, Session, rawdata, length);
    if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true))
    {
      rmcpPacket.ResolvePacket(udpSocket.recvBuf, Session.IPMIVersion, udpSocket.receiveByteLength);
      if (rmcpPacket.compeletecode == 0)
      {
        Session.IncreaseSessionSeq();
        byte[] bytex = (byte[]) rmcpPacket.retValue.elementAt(0);
        System.arraycopy(bytex, 0, NextRecordID, 0, 2);
        bytex = (byte[]) rmcpPacket.retValue.elementAt(1);
        int copylen = Math.min(bytex.length, byteResult.length);
        System.arraycopy(bytex, 0, byteResult, 0, copylen);
        retlength[0] = copylen;
        bResult = true;
      }
    }
    Session.releaselock();
    return bResult;
  }

  private String findSDRSensorName(int xSensorNumber)
  {
    for (int i = 0; i < sRecords.size(); i++)
    {
      SensorRecord Sensor = (SensorRecord) sRecords.elementAt(i);
      if (Sensor.SensorNumber == xSensorNumber)
      {
        return Sensor.SensorName;
      }
    }
    return "";
  }

  /**
   * LongAsciiCmd: sends a long ascii command in chunks of 32 characters
   * @param Keyword : cmd string
   * @return result of the last chunk sent
   */
  private boolean LongAsciiCmd(String Keyword)
  {
    Vector[] retValue = new Vector[1];
    boolean bFirst=true;
    boolean bResult=false;
    int offset=0;
    
    while(Keyword.length() > 0)
    {
	if ( Keyword.length() > 32 )
	{
	    String tempString = Keyword.substring(0,32);
	    bResult=_LongAsciiCmd(tempString, bFirst, false, Keyword.length() );
	    Keyword = Keyword.substring(32);
	    offset += 32;
	    bFirst = false;
	}
	else
	{
	    bResult=_LongAsciiCmd(Keyword, bFirst, true, bFirst ? Keyword.length() : offset );
	    Keyword="";
	}
    }
    return bResult;
  }


/**
 * Sends one chunk of a long ascii command.
 * @param Keyword
 * @param bFirst
 * @param bLast
 * @param length_offset
 * @return
 */
  private boolean _LongAsciiCmd(String Keyword, boolean bFirst, boolean bLast, int length_offset)
  {
    byte AuthType[] = { 0x00 };
    byte[] rawdata = new byte[256];
    int length[] = new int[1];
    int intTemp = 0;
    Vector Para = new Vector(1);
    boolean bResult = false;

    int stroutlen= Keyword.length();
    byte[] cmddata= new byte[stroutlen+2];

    cmddata[0] = (byte) ( (length_offset >> 8) & 0x0FFF);
    cmddata[0] |= ((byte) ((bFirst ? 0x80 : 0) | (bLast ? 0x40 : 0)));
    cmddata[1] = (byte) (length_offset & (byte)(0xFFFFFFFF) );

    System.arraycopy(Keyword.getBytes(), 0, cmddata, 2, stroutlen);

    Session.lockout();
    Para.addElement(AuthType);
    Para.addElement(Session.SessionSeq);
    Para.addElement(Session.SessionID);
    Para.addElement(cmddata);
    SIP = Session.SIP;
   
    rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x20, (byte) 0x30, (byte) 0x41, Para, Session, rawdata, length);
    if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true)) {
      rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength);
      if (rmcpPacket.compeletecode == 0) {
        Session.IncreaseSessionSeq();
        bResult = true;
      }
    }

    Session.releaselock();

    return bResult;
  }

  private boolean LongAsciiCmdGo( Vector retValue[] )
  {
    byte AuthType[] = { 0x00 };
    byte[] rawdata = new byte[256];
    int length[] = new int[1];
    int intTemp = 0;
    Vector Para = new Vector(1);
    boolean bResult = false;

    byte[] cmddata=
    {
      0x00,0x00
    } ;

    Session.lockout();
    Para.addElement(AuthType);
    Para.addElement(Session.SessionSeq);
    Para.addElement(Session.SessionID);
    Para.addElement(cmddata);
    SIP = Session.SIP;
   
    rmcpPacket.RMCPSetup((byte) 0x07, (byte) 0x20, (byte) 0x30, (byte) 0x41, Para, Session, rawdata, length);
    if (udpSocket.SendPacket(SIP, 623, Session.InboundSessionSeq, rawdata, length[0], true)) {
      rmcpPacket.ResolvePacket(udpSocket.recvBuf, 0, udpSocket.receiveByteLength );
      if (rmcpPacket.compeletecode == 0) {
        Session.IncreaseSessionSeq();
        retValue[0] = rmcpPacket.retValue;
        bResult = true;
      }
    }

    Session.releaselock();

    return bResult;
  }


  /**
   * This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  private void initComponents()//GEN-BEGIN:initComponents
  {
    buttonGroup1 = new javax.swing.ButtonGroup();
    jClearSelectedEntry = new javax.swing.JButton();
    jClearAllEntries = new javax.swing.JButton();
    SelTime = new javax.swing.JTextField();
    jButton3 = new javax.swing.JButton();
    jLabel3 = new javax.swing.JLabel();
    jLabel6 = new javax.swing.JLabel();
    jPanel1 = new javax.swing.JPanel();
    jRadioButton1 = new javax.swing.JRadioButton();
    jRadioButton2 = new javax.swing.JRadioButton();
    EFrom = new javax.swing.JTextField();
    jLabel7 = new javax.swing.JLabel();
    ETo = new javax.swing.JTextField();
    jGetEntry = new javax.swing.JButton();
    jExport = new javax.swing.JButton();
    jLabel8 = new javax.swing.JLabel();
    TotalEntry = new javax.swing.JLabel();
    jLabel10 = new javax.swing.JLabel();
    FreeSpace = new javax.swing.JLabel();
    jLabel12 = new javax.swing.JLabel();
    REAdd = new javax.swing.JLabel();
    jLabel14 = new javax.swing.JLabel();
    REErase = new javax.swing.JLabel();
    jLabel16 = new javax.swing.JLabel();
    SELVersion = new javax.swing.JLabel();
    jScrollPane1 = new javax.swing.JScrollPane();
    jRefresh = new javax.swing.JButton();
    jLabel2 = new javax.swing.JLabel();
    jTimeZone = new javax.swing.JComboBox();

    setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    jClearSelectedEntry.setText("Delete Selected Entry");
    jClearSelectedEntry.setEnabled(false);
    jClearSelectedEntry.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jClearSelectedEntryActionPerformed(evt);
      }
    });

    add(jClearSelectedEntry, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 340, 160, 30));

    jClearAllEntries.setText("Clear All Entries");
    jClearAllEntries.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jClearAllEntriesActionPerformed(evt);
      }
    });

    add(jClearAllEntries, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 340, 160, 30));

    add(SelTime, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 390, 170, 20));

    jButton3.setText("Set Timestamp");
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton3ActionPerformed(evt);
      }
    });

    add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 390, 120, 30));

    jLabel3.setText("Current SEL Device Timestamp:");
    jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 390, 190, -1));

    jLabel6.setText("System Event Log");
    jLabel6.setForeground(java.awt.Color.blue);
    jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jLabel6.setFont(new java.awt.Font("Microsoft Sans Serif", 0, 18));
    jLabel6.setOpaque(true);
    add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 0, 190, 30));

    jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

    jPanel1.setBorder(new javax.swing.border.TitledBorder("Export Entries"));
    jRadioButton1.setSelected(true);
    jRadioButton1.setText("All");
    jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButton1ActionPerformed(evt);
      }
    });

    jPanel1.add(jRadioButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 20, -1, -1));

    jRadioButton2.setText("From");
    jRadioButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRadioButton2ActionPerformed(evt);
      }
    });

    jPanel1.add(jRadioButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 50, 60, 20));

    EFrom.setEditable(false);
    jPanel1.add(EFrom, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 50, 40, 20));

    jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    jLabel7.setText("To");
    jPanel1.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 50, -1, 20));

    ETo.setEditable(false);
    jPanel1.add(ETo, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 50, 40, 20));

    jGetEntry.setText("Get");
    jGetEntry.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jGetEntryActionPerformed(evt);
      }
    });

    jPanel1.add(jGetEntry, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 100, 30));

    jExport.setText("Export");
    jExport.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jExportActionPerformed(evt);
      }
    });

    jPanel1.add(jExport, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 80, 100, 30));

    add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 40, 230, 120));

    jLabel8.setText("Total Entries:");
    jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 70, 120, -1));

    TotalEntry.setForeground(java.awt.Color.blue);
    TotalEntry.setPreferredSize(new java.awt.Dimension(0, 17));
    add(TotalEntry, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 70, 90, -1));

    jLabel10.setText("Recent Entry Added:");
    jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 110, 120, -1));

    FreeSpace.setForeground(java.awt.Color.blue);
    FreeSpace.setPreferredSize(new java.awt.Dimension(0, 17));
    add(FreeSpace, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 90, 90, -1));

    jLabel12.setText("Free Space:");
    jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 90, 120, -1));

    REAdd.setForeground(java.awt.Color.blue);
    REAdd.setPreferredSize(new java.awt.Dimension(0, 17));
    add(REAdd, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 110, 150, -1));

    jLabel14.setText("Recent Entry Erased:");
    jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 130, 120, -1));

    REErase.setForeground(java.awt.Color.blue);
    REErase.setPreferredSize(new java.awt.Dimension(0, 17));
    add(REErase, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 130, 150, -1));

    jLabel16.setText("SEL Version:");
    jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    add(jLabel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 50, 120, -1));

    SELVersion.setForeground(java.awt.Color.blue);
    SELVersion.setPreferredSize(new java.awt.Dimension(0, 17));
    add(SELVersion, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 50, 90, -1));

    add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 170, 510, 160));

    jRefresh.setText("Refresh");
    jRefresh.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jRefreshActionPerformed(evt);
      }
    });

    add(jRefresh, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 460, -1, -1));

    jLabel2.setText("Time Zone:");
    jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(31, 420, 190, -1));

    jTimeZone.setBackground(java.awt.Color.white);
    jTimeZone.setFont(new java.awt.Font("Dialog", 0, 12));
    add(jTimeZone, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 420, 170, -1));

  }//GEN-END:initComponents

	private void jExportActionPerformed(ActionEvent evt)
	{
	    boolean save = false;
	    JOptionPane ConfirmMessage = new JOptionPane();
	    if (fileChooser.showSaveDialog( null ) == JFileChooser.APPROVE_OPTION) {
		PathName = fileChooser.getSelectedFile().getAbsolutePath();
		File xfi = new File(PathName);
		if(xfi.exists()) {
		    int ret = JOptionPane.showConfirmDialog(EvriVex_2.getInstance(),
			"Do you want to overwrite it?",
			"Request Confirmation", JOptionPane.YES_NO_OPTION);
		    if (ret == 0) {
			save = true;
		    }
		} else {
		    save = true;
		}
	    }

	    if (save) {
		Thread th = new Thread() {

		    @Override
		    public void run() {
			//set cursor
			Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
			setCursor(csrTemp);
			   if (!SDRloaded) {
			       // getting all SDR records to get Sensor Name
			       GetSensors();
			       SDRloaded = true;
			   }
			try {
			    FileWriter fout = new FileWriter(PathName);
			    PrintWriter pw = new PrintWriter(fout);
			    pw.println(GetSelEntry(false));
			    fout.close();
			    Message.setText("Event Log Export done!");
			} catch (IOException e ) {
			    JOptionPane ErrorMessage = new JOptionPane();
			    ErrorMessage.showMessageDialog(EvriVex_2.getInstance(), 
			    "Can't save to file!  It probably is locked or read-only.", 
			    "Warning", JOptionPane.ERROR_MESSAGE);
			    Message.setText("Event Log Export failed!");
			}
			// set cursor back
			csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
			setCursor(csrTemp);
		    }
		};	
		th.start();
	    } else {
		Message.setText("Event Log Export canceled!");
	    }
	}

  private void jButton3ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton3ActionPerformed
  {
    //GEN-HEADEREND:event_jButton3ActionPerformed
    Thread th = new Thread()
    {
      public void run()
      {
        //set cursor
        Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(csrTemp);
        Session.Loading = TabId;

        SetSelTime();
	SetTimeZone();
        GetSelTime();
        Session.Loading = -1;
        // set cursor back
        csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(csrTemp);
      }
    };
    th.start();
  }//GEN-LAST:event_jButton3ActionPerformed

  private void jRefreshActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jRefreshActionPerformed
  {
    //GEN-HEADEREND:event_jRefreshActionPerformed
    Thread th = new Thread()
    {
      public void run()
      {
        //set cursor
        Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(csrTemp);
        Session.Loading = TabId;
	GetTimeZone();
        GetSelInfo();
        GetSelTime();
        Session.Loading = -1;
        // set cursor back
        csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(csrTemp);
      }
    };
    th.start();
  }//GEN-LAST:event_jRefreshActionPerformed

  private void jClearSelectedEntryActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jClearSelectedEntryActionPerformed
  {
    //GEN-HEADEREND:event_jClearSelectedEntryActionPerformed
    // does nothing; the button is hidden
  }//GEN-LAST:event_jClearSelectedEntryActionPerformed

  private void jClearAllEntriesActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jClearAllEntriesActionPerformed
  {
    //GEN-HEADEREND:event_jClearAllEntriesActionPerformed
    Thread th = new Thread()
    {
      public void run()
      {
        //set cursor
        Cursor csrTemp = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(csrTemp);
        boolean[] bStatus = new boolean[1];
        bStatus[0] = false;
        byte[] ReserveID =
        {
          0, 0
        };
        Session.Loading = TabId;
        Message.setText("Clear System Event Log");
        if (ReserveSEL(ReserveID))
        {
          boolean bSent = ClearSEL(ReserveID, true, bStatus);
          while (bSent && !bStatus[0])
          {
            bStatus[0] = false;
            bSent = ClearSEL(ReserveID, false, bStatus);
          }
          Message.setText("Clear System Event Log is done");
          GetSelInfo();
          GetSelTime();
          clearTable();
        } else
        {
          Message.setText("Unable to clear System Event Log");
        }
        Session.Loading = -1;
        // set cursor back
        csrTemp = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(csrTemp);
      }
    };
    th.start();
  }//GEN-LAST:event_jClearAllEntriesActionPerformed

  public void clearTable()
  {
    if (jEntryTable == null)
    {
      return;
    }
    DefaultTableModel dtm = (DefaultTableModel) jEntryTable.getModel();
    for (int i = dtm.getRowCount() - 1; i >= 0; i--)
    {
      dtm.removeRow(i);
    }
  }

  private void jRadioButton1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jRadioButton1ActionPerformed
  {
    //GEN-HEADEREND:event_jRadioButton1ActionPerformed
    EFrom.setEditable(false);
    ETo.setEditable(false);
  }//GEN-LAST:event_jRadioButton1ActionPerformed

  private void jRadioButton2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jRadioButton2ActionPerformed
  {
    //GEN-HEADEREND:event_jRadioButton2ActionPerformed
    EFrom.setEditable(true);
    ETo.setEditable(true);
  }//GEN-LAST:event_jRadioButton2ActionPerformed

  private void jGetEntryActionPerformed(ActionEvent evt)//GEN-FIRST:event_jGetEntryActionPerformed
  {
    Thread th = new Thread()
    {

      public void run()
      {
	   if (!SDRloaded) {
	       // getting all SDR records to get Sensor Name
	       GetSensors();
	       SDRloaded = true;
	   }
        Session.Loading = TabId;
        GetSelEntry(true);
        Session.Loading = -1;
      }
    };
    th.start();
  }//GEN-LAST:event_jGetEntryActionPerformed

  private int ByteToInt(byte[] bytesrc, int offset, int length)
  {
    int intdes = 0;

    for (int i = offset + length - 1; i >= offset; i--)
    {
      intdes = (intdes << 8) + (bytesrc[i] & 0xFF);
    }
    return intdes;
  }

  private void IntToByte(byte[] bytedest, int offset, int intsrc)
  {
    bytedest[offset + 0] = (byte) intsrc;
    bytedest[offset + 1] = (byte) (intsrc >> 8);
    bytedest[offset + 2] = (byte) (intsrc >> 16);
    bytedest[offset + 3] = (byte) (intsrc >> 24);
  }

  class SensorRecord
  {
    int SensorNumber;
    int SensorType;
    String SensorName;
  }

  private class myFilter extends FileFilter
  {
    @Override
    public boolean accept(File file) {
        String fileName = file.getName();
        return (fileName.toUpperCase().endsWith(".CSV")
		|| fileName.toUpperCase().endsWith(".TXT")
		|| file.isDirectory() );
    }

    @Override
    public String getDescription() {
        return ".csv or .txt";
    }
  }

  class ToolTipHeader extends JTableHeader
  {
    public ToolTipHeader(TableColumnModel model) {
        super(model);
    }

    String[] toolTips;

    @Override
    public String getToolTipText(MouseEvent e) {
        java.awt.Point p = e.getPoint();
        int index = columnAtPoint(p);
	String retStr;
        int realIndex = getTable().convertColumnIndexToModel(index);
	try {
	    retStr = toolTips[realIndex];
	} catch(NullPointerException ex) {
	    retStr = "";
	} catch(ArrayIndexOutOfBoundsException ex) {
	    retStr = "";
	}

	if (retStr.length()<1)
	    retStr = super.getToolTipText(e);      
	return retStr;
    }

    public void setToolTipStrings(String[] toolTips) {
        this.toolTips = toolTips;
    }
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JTextField EFrom;
  private javax.swing.JTextField ETo;
  private javax.swing.JLabel FreeSpace;
  private javax.swing.JLabel REAdd;
  private javax.swing.JLabel REErase;
  private javax.swing.JLabel SELVersion;
  private javax.swing.JTextField SelTime;
  private javax.swing.JLabel TotalEntry;
  private javax.swing.ButtonGroup buttonGroup1;
  private javax.swing.JButton jButton3;
  private javax.swing.JButton jClearAllEntries;
  private javax.swing.JButton jClearSelectedEntry;
  private javax.swing.JButton jExport;
  private javax.swing.JButton jGetEntry;
  private javax.swing.JLabel jLabel10;
  private javax.swing.JLabel jLabel12;
  private javax.swing.JLabel jLabel14;
  private javax.swing.JLabel jLabel16;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel jLabel7;
  private javax.swing.JLabel jLabel8;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JRadioButton jRadioButton1;
  private javax.swing.JRadioButton jRadioButton2;
  private javax.swing.JButton jRefresh;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JComboBox jTimeZone;
  // End of variables declaration//GEN-END:variables

}
