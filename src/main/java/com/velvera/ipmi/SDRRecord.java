/*
 * Decodes one IPMI sensor data record from its raw bytes into typed fields, and turns one-byte
 * readings into engineering values. fromRaw walks the byte array with a running offset. It unpacks
 * little-endian and bit-packed fields such as the 10-bit signed m and b and the 4-bit signed
 * exponents, then copies the trailing bytes as the sensor name. Each parsed record also registers
 * its sensor number and name in two static maps shared by every instance. calSensorReading applies
 * the linear formula and then the linearization function; the limit, threshold and current-reading
 * methods all feed values through it. Setters let a record be built or adjusted without raw bytes,
 * and three string methods render fields for display.
 */
package com.velvera.ipmi;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Holds one record's decoded fields; instances come from fromRaw or from new plus setters, and all
 * state is per instance except the two static name maps.
 */
public class SDRRecord {
  /**
   * Sensor type codes matching the values listed at the sensorType field; this class stores
   * sensorType as read and does not itself test it against these constants.
   */
  public static byte	SENSOR_TYPE_TEMPERATURE = (byte) 1;
  public static byte	SENSOR_TYPE_VOLTAGE = (byte) 2;
  public static byte	SENSOR_TYPE_FAN = (byte) 4;
  public static byte SENSOR_TYPE_INTRUSION = 5;
  public static byte	SENSOR_TYPE_POWER_SUPPLY = 0x08;
  public static byte	SENSOR_TYPE_POWER_SUPPLY_AND_INTRUSION = 0x79;

  /**
   * Two-byte little-endian ID kept as an int, so values up to 65535 stay positive.
   */
  private		int		recordID;
  private		byte		SDRVersion;
  private		byte		recordType;
  private		byte		recordLength;
  private		byte		sensorOwnerID;
  private		byte		sensorOwnerLUN;
  private		byte		sensorNumber;
  private		byte		entityID;
  private		byte		entityInstance;
  private		byte		sensorInitialization;
  private		byte		sensorCapabilities;
  private		byte		sensorType;	// 01h: temperature
                                                // 02h: voltage
                                                // 04h: Fan
                                                // 05h: intrusion
                                                // 08h: Power Supply
                                                // 79h: Power Supply and intrusion (vendor-specific)
  private		byte	        eventReadingTypeCode;
  /**
   * Each mask is a two-byte copy taken from the record in input byte order; fromRaw always
   * allocates fresh two-element arrays for them.
   */
  private		byte[]	assertionEventMask_LowerThresholdReadingMask;
  private		byte[]	dassertionEventMask_UpperThresholdReadingMask;
  private		byte[]	discreteReadingMask_SettableThresholdMask_ReadableThreasholdMask;
  private		byte		sensorUnits1;
  private		byte		sensorUnits2;	// 00h: unspecified
                                                // 01h: degree C
                                                // 02h: degree F
                                                // 03h: degree K
                                                // 04h: Volts
                                                // 12h: RPM
  private		byte		sensorUnits3;
  private		byte		linearization;
  /**
   * m and b are 10-bit two's complement values widened to int, so after fromRaw each lies in
   * -512..511.
   */
  private		int			m;
  private		byte		tolerance;
  private		int			b;
  private		byte		accuracyExp;
  /**
   * Unsigned 10-bit value assembled from two bytes; unlike m and b it is never sign-converted.
   */
  private		int			accuracy;
  /**
   * Power-of-ten exponents for calSensorReading, each in -8..7 after fromRaw.
   */
  private		byte		Rexp;
  private		byte		Bexp;
  private		byte		analogCharacteristicFlags;
  /**
   * Stored as 0..255 by fromRaw, unlike the threshold bytes below, which stay signed and must be
   * masked with 0xff before conversion.
   */
  private		int		nominalReading;
  private		int		normalMaximum;
  private		int		normalMinimum;
  private		byte		sensorMaximumReading;
  private		byte		sensorMinimumReading;
  /**
   * Signed raw counts; toEileenString masks each with 0xff, so a stored 0xC8 (-56) converts as
   * 200.
   */
  private		byte		upperNonRecoverableThreshold;
  private		byte		upperCriticalThreshold;
  private		byte		upperNonCriticalThreshold;
  private		byte		lowerNonRecoverableThreshold;
  private		byte		lowerCriticalThreshold;
  private		byte		lowerNonCriticalThreshold;
  private		byte		positiveGoingThresholdHysteresisValue;
  private		byte		negativeGoingThresholdHysteresisValue;
  private		byte		reserved45;
  private		byte		reserved46;
  private		byte		OEM;
  private		byte		idStringType;
  /**
   * All bytes after the fixed 48-byte header, untrimmed; may be empty.
   */
  private		byte[]	idStringBytes;
  /**
   * Bits 1:0 of the byte it shares with accuracyExp.
   */
  private		byte		sensorDirection;

  /**
   * Shared by all records. The key is the unsigned sensor number as a decimal string and the value
   * is the trimmed name. Keys sort as text, so "10" comes before "9", and a later record with the
   * same number replaces the earlier entry.
   */
  public    static SortedMap sensorNumberToSensorName = new TreeMap();
  /**
   * Reverse lookup; if two records share a name, the number from the last one parsed is kept.
   */
  public    static SortedMap sensorNameToSensorNumber = new TreeMap();

  // current value.
  private             byte               currentValue;
  /**
   * Defaults to true and changes only through setIsValueAvailable; getCurrentReading converts
   * currentValue whatever this flag holds.
   */
  private             boolean            isValueAvailable = true;
  
  /**
   * Reads fields in fixed order with a running index, so each step depends on the previous
   * advance; the fixed part ends at offset 48, where the ID string begins. raw must hold at least
   * 48 bytes, otherwise an array read throws before any record is returned. As a side effect it
   * writes into the two static maps, so parsing the same bytes twice overwrites the same entries.
   */
  public static SDRRecord fromRaw(byte[] raw) {
    SDRRecord sdrRecord = new SDRRecord();
    int index = 0; 

    // Little-endian: raw[0]=0x34 and raw[1]=0x12 give 0x34 + 0x1200 = 4660. Masking with 0xff
    // stops a byte such as 0x80 from sign-extending to -128 before the add.
    sdrRecord.recordID = (raw[0] & 0xff) + (int)((raw[1] & 0xff) << 8);
    index += 2; 

    sdrRecord.SDRVersion = raw[index];
    index += 1; 

    sdrRecord.recordType = raw[index];
    index += 1; 

    sdrRecord.recordLength = raw[index];
    index += 1; 

    sdrRecord.sensorOwnerID = raw[index];
    index += 1; 

    sdrRecord.sensorOwnerLUN = raw[index];
    index += 1; 

    sdrRecord.sensorNumber = raw[index];
    index += 1; 

    sdrRecord.entityID = raw[index];
    index += 1; 

    sdrRecord.entityInstance = raw[index];
    index += 1; 

    sdrRecord.sensorInitialization = raw[index];
    index += 1; 

    sdrRecord.sensorCapabilities = raw[index];
    index += 1; 

    sdrRecord.sensorType = raw[index];
    index += 1; 

    sdrRecord.eventReadingTypeCode = raw[index];
    index += 1; 

    // Fresh arrays, so the record does not share storage with raw.
    sdrRecord.assertionEventMask_LowerThresholdReadingMask = new byte[2];
    sdrRecord.dassertionEventMask_UpperThresholdReadingMask = new byte[2];
    sdrRecord.discreteReadingMask_SettableThresholdMask_ReadableThreasholdMask = new byte[2];

    System.arraycopy(raw, index, sdrRecord.assertionEventMask_LowerThresholdReadingMask, 0, 2);
    index += 2; 

    System.arraycopy(raw, index, sdrRecord.dassertionEventMask_UpperThresholdReadingMask, 0, 2);
    index += 2; 

    System.arraycopy(raw, index, sdrRecord.discreteReadingMask_SettableThresholdMask_ReadableThreasholdMask, 0, 2);
    index += 2; 

    sdrRecord.sensorUnits1 = raw[index];
    index += 1; 

    sdrRecord.sensorUnits2 = raw[index];
    index += 1; 

    sdrRecord.sensorUnits3 = raw[index];
    index += 1; 

    sdrRecord.linearization = (byte) (raw[index]);
    index += 1; 

    // bits 9:8 come from the top bits of the next byte, bits 7:0 from this one
    sdrRecord.m = (raw[index+1] & 0xc0) * 4 + (raw[index] & 0xff);

    // 10-bit two's complement
    if (sdrRecord.m >= 512) {
      // Example: low byte 0x10 and next byte 0x80 give 0x80*4 + 0x10 = 528; 528 & 0x1FF = 16, so m
      // = -(512 - 16) = -496, which equals 528 - 1024.
      sdrRecord.m = -(512 - (sdrRecord.m & 0x1FF));
    }
    // Advances only one byte, because the byte just peeked at raw[index+1] is read again for the
    // tolerance.
    index += 1; 

    // Lower 6 bits hold the tolerance; the upper 2 bits belong to m.
    sdrRecord.tolerance = (byte) (raw[index] & 0x3f);
    index += 1; 

    // bits 9:8 come from the top bits of the next byte, bits 7:0 from this one
    sdrRecord.b = (raw[index+1] & 0xc0) * 4 + (raw[index] & 0xff);

    // 10-bit two's complement
    if (sdrRecord.b >= 512) {
      // Same decoding as m: 0x3FF becomes -(512 - 511) = -1, and anything below 512 stays
      // positive.
      sdrRecord.b = -(512 - (sdrRecord.b & 0x1FF));
    }
    // Again one byte only: the byte after b's low byte also carries the low six bits of accuracy.
    index += 1; 

    // The next byte's top four bits are multiplied by 4, landing at bits 9:6 above this byte's low
    // six bits. Example: this byte 0x05 and next byte 0x30 give 0xC0 + 5 = 197. No sign handling
    // is applied.
    sdrRecord.accuracy = (raw[index+1] & 0xf0) * 4 + (byte)((raw[index] & 0x3f));
    // The byte just read at index+1 now becomes current, so accuracyExp and sensorDirection come
    // from its lower four bits.
    index += 1; 

    // Bits 3:2 shifted down, giving 0..3.
    sdrRecord.accuracyExp = (byte) ((raw[index] & 0x0c) >> 2);

    sdrRecord.sensorDirection = (byte) (raw[index] & 0x03);
    index += 1; 

    // Rexp and Bexp are 4-bit two's complement values
    sdrRecord.Rexp = (byte) ((raw[index] & 0xf0) >> 4);
    // Example byte 0xE2: the upper nibble 14 is at least 8, so Rexp = -(8 - 6) = -2, while the
    // lower nibble 2 stays as Bexp = 2.
    if (sdrRecord.Rexp >= 8) {
      sdrRecord.Rexp = (byte)-(8 - (sdrRecord.Rexp & 0x07));
    }
    sdrRecord.Bexp = (byte) (raw[index] & 0x0f);
    if (sdrRecord.Bexp >= 8) {
      sdrRecord.Bexp = (byte)-(8 - (sdrRecord.Bexp & 0x07));
    }
    index += 1; 

    sdrRecord.analogCharacteristicFlags = raw[index];
    index += 1; 

    // Masked into 0..255 ints, so calSensorReading receives unsigned raw counts for these three.
    sdrRecord.nominalReading =  (raw[index] & 0xff);	
    index += 1; 

    sdrRecord.normalMaximum =  (raw[index] & 0xff);	
    index += 1; 

    sdrRecord.normalMinimum =  (raw[index] & 0xff);	
    index += 1; 

    // Kept as signed bytes; any caller converting them must mask with 0xff first.
    sdrRecord.sensorMaximumReading = raw[index];
    index += 1; 

    sdrRecord.sensorMinimumReading = raw[index];
    index += 1; 

    sdrRecord.upperNonRecoverableThreshold = raw[index];
    index += 1; 

    sdrRecord.upperCriticalThreshold = raw[index];
    index += 1; 

    sdrRecord.upperNonCriticalThreshold = raw[index];
    index += 1; 

    sdrRecord.lowerNonRecoverableThreshold = raw[index];
    index += 1; 

    sdrRecord.lowerCriticalThreshold = raw[index];
    index += 1; 

    sdrRecord.lowerNonCriticalThreshold = raw[index];
    index += 1; 

    sdrRecord.positiveGoingThresholdHysteresisValue = raw[index];
    index += 1; 

    sdrRecord.negativeGoingThresholdHysteresisValue = raw[index];
    index += 1; 

    // Copied through without interpretation; only the setters, getters and toString touch them.
    sdrRecord.reserved45 = raw[index];
    index += 1; 

    sdrRecord.reserved46 = raw[index];
    index += 1; 

    sdrRecord.OEM = raw[index];
    index += 1; 

    sdrRecord.idStringType = raw[index];
    index += 1; 

    // The remaining bytes hold the sensor ID string.
    sdrRecord.idStringBytes = new byte[raw.length - index];

    // Copies raw.length - 48 bytes. Exactly 48 input bytes leave an empty array, whose name trims
    // to the empty string and is still registered in both maps.
    System.arraycopy(raw, index, sdrRecord.idStringBytes, 0, (raw.length - index));
    
    // Masking turns a sensor number byte such as 0x81 (-127) into the key "129". Both maps are
    // updated on every call, so the last record parsed wins for a repeated number or name.
    sensorNumberToSensorName.put("" + ((int)sdrRecord.getSensorNumber() & 0xff), sdrRecord.getSensorName());
    sensorNameToSensorNumber.put(sdrRecord.getSensorName(), "" + ((int) sdrRecord.getSensorNumber() & 0xff));

      return sdrRecord;
  }


  /**
   * Dumps every parsed field one per line. Byte fields go through ByteUtility.byteToHex and the
   * arrays through bytesToHex, while m, b, accuracy and the three normal readings are appended as
   * decimal ints.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("Record ID          = "+recordID+" \n");
    sb.append("SDRVersion         = "+ByteUtility.byteToHex(SDRVersion)+"h \n");
    sb.append("recordType         = "+ByteUtility.byteToHex(recordType)+"h \n");
    sb.append("recordLength       = "+ByteUtility.byteToHex(recordLength)+"h \n");
    sb.append("sensorOwnerID      = "+ByteUtility.byteToHex(sensorOwnerID)+"h \n");
    sb.append("sensorOwnerLUN     = "+ByteUtility.byteToHex(sensorOwnerLUN)+"h \n");
    sb.append("sensorNumber       = "+ByteUtility.byteToHex(sensorNumber)+"h \n");
    sb.append("entityID           = "+ByteUtility.byteToHex(entityID)+"h \n");
    sb.append("entityInstance     = "+ByteUtility.byteToHex(entityInstance)+"h \n");
    sb.append("sensorInitialization = "+ByteUtility.byteToHex(sensorInitialization)+"h \n");
    sb.append("sensorCapabilities   = "+ByteUtility.byteToHex(sensorCapabilities)+"h \n");
    sb.append("sensorType           = "+ByteUtility.byteToHex(sensorType)+"h \n");
    sb.append("eventReadingTypeCode = "+ByteUtility.byteToHex(eventReadingTypeCode)+"h \n");
    sb.append("assertionEventMask_LowerThresholdReadingMask  = "+ByteUtility.bytesToHex(assertionEventMask_LowerThresholdReadingMask)+"\n");
    sb.append("dassertionEventMask_UpperThresholdReadingMask = "+ByteUtility.bytesToHex(dassertionEventMask_UpperThresholdReadingMask)+"\n");
    sb.append("discreteReadingMask_SettableThresholdMask_ReadableThreasholdMask = "+ByteUtility.bytesToHex(discreteReadingMask_SettableThresholdMask_ReadableThreasholdMask)+"\n");
    sb.append("sensorUnits1   = "+ByteUtility.byteToHex(sensorUnits1)+"h \n");
    sb.append("sensorUnits2   = "+ByteUtility.byteToHex(sensorUnits2)+"h \n");
    sb.append("sensorUnits3   = "+ByteUtility.byteToHex(sensorUnits3)+"h \n");
    sb.append("linearization  = "+ByteUtility.byteToHex(linearization)+"h \n");
    sb.append("m              = "+m+"h \n");
    sb.append("tolerance    = "+ByteUtility.byteToHex(tolerance)+"h \n");
    sb.append("b              = "+b+"h \n");
    sb.append("accuracy       = "+accuracy+"h \n");
    sb.append("accuracy exp   = "+ByteUtility.byteToHex(accuracyExp)+"h \n");
    sb.append("sensorDirection= "+ByteUtility.byteToHex(sensorDirection)+"h \n");
    sb.append("Rexp           = "+ByteUtility.byteToHex(Rexp)+"h \n");
    sb.append("Bexp           = "+ByteUtility.byteToHex(Bexp)+"h \n");
    sb.append("analogCharacteristicFlags  = "+ByteUtility.byteToHex(analogCharacteristicFlags)+"h \n");
    sb.append("nominalReading             = "+nominalReading+"\n");
    sb.append("normalMaximum              = "+normalMaximum+"\n");
    sb.append("normalMinimum              = "+normalMinimum+"\n");
    sb.append("sensorMaximumReading       = "+ByteUtility.byteToHex(sensorMaximumReading)+"h \n");
    sb.append("sensorMinimumReading       = "+ByteUtility.byteToHex(sensorMinimumReading)+"h \n");
    sb.append("upperNonRecoverableThreshold  = "+ByteUtility.byteToHex(upperNonRecoverableThreshold)+"h \n");
    sb.append("upperCriticalThreshold        = "+ByteUtility.byteToHex(upperCriticalThreshold)+"h \n");
    sb.append("upperNonCriticalThreshold     = "+ByteUtility.byteToHex(upperNonCriticalThreshold)+"h \n");
    sb.append("lowerNonRecoverableThreshold  = "+ByteUtility.byteToHex(lowerNonRecoverableThreshold)+"h \n");
    sb.append("lowerCriticalThreshold        = "+ByteUtility.byteToHex(lowerCriticalThreshold)+"h \n");
    sb.append("lowerNonCriticalThreshold     = "+ByteUtility.byteToHex(lowerNonCriticalThreshold)+"h \n");
    sb.append("positiveGoingThresholdHysteresisValue  = "+ByteUtility.byteToHex(positiveGoingThresholdHysteresisValue)+"h \n");
    sb.append("negativeGoingThresholdHysteresisValue  = "+ByteUtility.byteToHex(negativeGoingThresholdHysteresisValue)+"h \n");
    sb.append("reserved45  = "+ByteUtility.byteToHex(reserved45)+"h \n");
    sb.append("reserved46  = "+ByteUtility.byteToHex(reserved46)+"h \n");
    sb.append("OEM         = "+ByteUtility.byteToHex(OEM)+"h \n");
    sb.append("idStringType  = "+ByteUtility.byteToHex(idStringType)+"h \n");
    // Shows the name bytes directly rather than through getSensorName, so untrimmed bytes appear.
    sb.append("idStringBytes = "+ByteUtility.bytesToHex(idStringBytes)+"\n");

    return sb.toString();
  }

  /**
   * Shorter dump of the values that drive calSensorReading plus name and event type; Rexp and Bexp
   * print here as signed decimals rather than through byteToHex.
   */
  public String toSensorString() {
    StringBuffer sb = new StringBuffer();
    sb.append("Sensor         = "+getSensorName()+" \n");
    sb.append("linearization  = "+ByteUtility.byteToHex(linearization)+"h \n");
    sb.append("m              = "+m+" \n");
    sb.append("b              = "+b+" \n");
    sb.append("Rexp           = "+Rexp+" \n");
    sb.append("Bexp           = "+Bexp+" \n");
    sb.append("sensorUnits1   = "+ByteUtility.byteToHex(sensorUnits1)+"h \n");
    sb.append("nominalReading             = "+nominalReading+" \n");
    sb.append("normalMaximum              = "+normalMaximum+" \n");
    sb.append("normalMinimum              = "+normalMinimum+" \n");
    sb.append("eventReadingTypeCode = "+ByteUtility.byteToHex(eventReadingTypeCode)+"h \n");
    return sb.toString();
  }

  /**
   * Shows limits and thresholds converted to engineering values through calSensorReading, next to
   * the raw hex of the three normal readings. Each value is masked with 0xff before conversion, so
   * signed threshold bytes convert as 0..255.
   */
  public String toEileenString() {
    StringBuffer sb = new StringBuffer();
    sb.append("Sensor             = "+getSensorName()+" \n");
    sb.append("sensorNumber       = "+ByteUtility.byteToHex(sensorNumber)+"h \n");
    sb.append("Unit               = "+getUnit()+"\n");
    sb.append("nominalReading       = "+calSensorReading(nominalReading & 0xff)+"\n");
    sb.append("normalMaximum        = "+calSensorReading(normalMaximum & 0xff)+" \n");
    sb.append("normalMinimum        = "+calSensorReading(normalMinimum & 0xff)+" \n");
    // Casting back to byte loses nothing for the 0..255 values fromRaw stores.
    sb.append("nominalReading(H)     = "+ByteUtility.byteToHex((byte)nominalReading)+"\n");
    sb.append("normalMaximum(H)     = "+ByteUtility.byteToHex((byte)normalMaximum)+" \n");
    sb.append("normalMinimum(H)     = "+ByteUtility.byteToHex((byte)normalMinimum)+" \n");

    sb.append("upperNonRecoverableThreshold  = "+calSensorReading(upperNonRecoverableThreshold & 0xff)+"\n");
    sb.append("upperCriticalThreshold        = "+calSensorReading(upperCriticalThreshold & 0xff)+" \n");
    sb.append("upperNonCriticalThreshold     = "+calSensorReading(upperNonCriticalThreshold & 0xff)+" \n");
    sb.append("lowerNonRecoverableThreshold  = "+calSensorReading(lowerNonRecoverableThreshold & 0xff)+" \n");
    sb.append("lowerCriticalThreshold        = "+calSensorReading(lowerCriticalThreshold & 0xff)+" \n");
    sb.append("lowerNonCriticalThreshold     = "+calSensorReading(lowerNonCriticalThreshold & 0xff)+" \n\n");
    return sb.toString();
  }

  /**
   * The text for the type code comes from GlobalDefine.getSensorType, which receives the signed
   * byte as stored.
   */
  public String getSensorTypeName() {
    return GlobalDefine.getSensorType(sensorType);
  }

  /**
   * Decodes with the platform default charset; trim strips leading and trailing chars up to
   * U+0020, which includes NUL padding. Throws NullPointerException if idStringBytes was never
   * set, as on a record made with new and no setter call.
   */
  public String getSensorName() {
    return (new String(idStringBytes)).trim();
  }

  /**
   * Converts the record's stored nominal reading, not a live sample; a live value goes in through
   * setCurrentValue and comes out through getCurrentReading.
   */
  public double getReading() {
    return calSensorReading((int)nominalReading);
  }


  /**
   * fromRaw stores normalMaximum unsigned, so no mask is needed here; values given to
   * setNormalMaximum reach calSensorReading unchanged.
   */
  public double getHiLimit() {
    return calSensorReading((int)normalMaximum);
  }

  public double getLowLimit() {
    return calSensorReading((int)normalMinimum);
  }

    /**
     * Masks the signed byte so 0xFF converts as 255, not -1. currentValue is 0 until
     * setCurrentValue is called, so the result before that is the conversion of 0.
     */
    public double getCurrentReading() {
        return calSensorReading(currentValue & 0xff);
    }
    
  /**
   * Computes y = (m*x + b*10^Bexp) * 10^Rexp, then applies the linearization function. Example:
   * m=5, b=10, Bexp=0, Rexp=-1 and x=100 give (500 + 10) * 0.1 = 51.0 when linearization is 0.
   * reading is used as given, so callers mask raw bytes first.
   */
  public double calSensorReading(int reading) {
    double rawx;

    rawx = ((m * reading) + (b * (Math.pow(10, Bexp)))) * (Math.pow(10, Rexp));
    // Codes 0x03, 0x04 and 0x06, and any code outside 0x00..0x0b, leave the linear result
    // unchanged.
    switch (linearization) {
    case (byte)0x00:
      break;
    case (byte)0x01:
      // Natural log; a zero result gives -Infinity and a negative one NaN, as Math.log defines.
      rawx = Math.log(rawx);
      break;
    case (byte)0x02:
      // Base-10 log, with the same zero and negative behaviour as the natural log.
      rawx = Math.log10(rawx);
      break;
    case (byte)0x03:
      break;
    case (byte)0x04:
      break;
    case (byte)0x05:
      // 10 to the power of the result: 2.0 becomes 100.0.
      rawx = Math.pow(10, rawx);
      break;
    case (byte)0x06:
      break;
    case (byte)0x07:
      // Double division, so a zero result gives Infinity rather than an exception.
      rawx = 1/rawx;
      break;
    case (byte)0x08:
      // A negative linear result gives a positive square.
      rawx = rawx * rawx;
      break;
    case (byte)0x09:
      // Unlike squaring, cubing keeps the sign: -2 becomes -8.
      rawx = rawx * rawx * rawx;
      break;
    case (byte)0x0a:
      // A negative linear result gives NaN.
      rawx = Math.sqrt(rawx);
      break;
    case (byte)0x0b:
      // Cube root keeps the sign, so -8 gives -2.
      rawx = Math.cbrt(rawx);
      break;
    }
    return rawx;
  }

  /**
   * Looks only at sensorUnits2; any code not listed, such as 0x05, returns the empty string rather
   * than null.
   */
  public String getUnit() {
    String unit = "";
    switch (sensorUnits2) {
    case (byte)0x00:
      unit = "unspecified";
      break;
    case (byte)0x01:
      unit = "degree C";
      break;
    case (byte)0x02:
      unit = "degree F";
      break;
    case (byte)0x03:
      unit = "degree K";
      break;
    case (byte)0x04:
      unit = "Volts";
      break;
    case (byte)0x12:
      unit = "RPM";
      break;
    default:
      break;
    }
    return unit;
  }

  /**
   * Any int is accepted here; fromRaw only produces 0..65535.
   */
  public void setRecordID(int id) {
    this.recordID = id;
  }
   
  /**
   * @param recordType The recordType to set.
   */
  public void setRecordType(byte recordType) {
    this.recordType = recordType;
  }
  /**
   * @param recordLength The recordLength to set.
   */
  public void setRecordLength(byte recordLength) {
    this.recordLength = recordLength;
  }
  /**
   * @param sensorOwnerID The sensorOwnerID to set.
   */
  public void setSensorOwnerID(byte sensorOwnerID) {
    this.sensorOwnerID = sensorOwnerID;
  }
  /**
   * @param sensorOwnerLUN The sensorOwnerLUN to set.
   */
  public void setSensorOwnerLUN(byte sensorOwnerLUN) {
    this.sensorOwnerLUN = sensorOwnerLUN;
  }
  /**
   * @param sensorNumber The sensorNumber to set.
   */
  public void setSensorNumber(byte sensorNumber) {
    this.sensorNumber = sensorNumber;
  }
  /**
   * @param entityID The entityID to set.
   */
  public void setEntityID(byte entityID) {
    this.entityID = entityID;
  }
  /**
   * @param entityInstance The entityInstance to set.
   */
  public void setEntityInstance(byte entityInstance) {
    this.entityInstance = entityInstance;
  }
  /**
   * @param sensorInitialization The sensorInitialization to set.
   */
  public void setSensorInitialization(byte sensorInitialization) {
    this.sensorInitialization = sensorInitialization;
  }
  /**
   * @param sensorCapabilities The sensorCapabilities to set.
   */
  public void setSensorCapabilities(byte sensorCapabilities) {
    this.sensorCapabilities = sensorCapabilities;
  }
  /**
   * @param sensorType The sensorType to set.
   */
  public void setSensorType(byte sensorType) {
    this.sensorType = sensorType;
  }
  /**
   * @param eventReadingTypeCode The eventReadingTypeCode to set.
   */
  public void setEventReadingTypeCode(byte eventReadingTypeCode) {
    this.eventReadingTypeCode = eventReadingTypeCode;
  }
  /**
   * @param assertionEventMask_LowerThresholdReadingMask The assertionEventMask_LowerThresholdReadingMask to set.
   */
  public void setAssertionEventMask_LowerThresholdReadingMask(byte[] assertionEventMask_LowerThresholdReadingMask) {
    // Stores the caller's array itself, so later changes to that array show through in this record
    // and in toString.
    this.assertionEventMask_LowerThresholdReadingMask = assertionEventMask_LowerThresholdReadingMask;
  }
  /**
   * @param dassertionEventMask_UpperThresholdReadingMask The dassertionEventMask_UpperThresholdReadingMask to set.
   */
  public void setDassertionEventMask_UpperThresholdReadingMask(byte[] dassertionEventMask_UpperThresholdReadingMask) {
    // Same as the other mask setter: the array reference is kept, not copied.
    this.dassertionEventMask_UpperThresholdReadingMask = dassertionEventMask_UpperThresholdReadingMask;
  }
  /**
   * @param discreteReadingMask_SettableThresholdMask_ReadableThreasholdMask The discreteReadingMask_SettableThresholdMask_ReadableThreasholdMask to set.
   */
  public void setDiscreteReadingMask_SettableThresholdMask_ReadableThreasholdMask(byte[] discreteReadingMask_SettableThresholdMask_ReadableThreasholdMask) {
    // Reference kept as given, so the array may have any length; fromRaw's arrays always have two
    // elements.
    this.discreteReadingMask_SettableThresholdMask_ReadableThreasholdMask = discreteReadingMask_SettableThresholdMask_ReadableThreasholdMask;
  }
  /**
   * @param sensorUnits1 The sensorUnits1 to set.
   */
  public void setSensorUnits1(byte sensorUnits1) {
    this.sensorUnits1 = sensorUnits1;
  }
  /**
   * @param sensorUnits2 The sensorUnits2 to set.
   */
  public void setSensorUnits2(byte sensorUnits2) {
    this.sensorUnits2 = sensorUnits2;
  }
  /**
   * @param sensorUnits3 The sensorUnits3 to set.
   */
  public void setSensorUnits3(byte sensorUnits3) {
    this.sensorUnits3 = sensorUnits3;
  }

  /**
   * @param m The m to set.
   */
  public void setM(int m) {
    // Any int is accepted; fromRaw produces only -512..511, and calSensorReading uses whatever
    // value is set.
    this.m = m;
  }
  /**
   * @param tolerance The tolerance to set.
   */
  public void setTolerance(byte tolerance) {
    this.tolerance = tolerance;
  }
  /**
   * @param b The b to set.
   */
  public void setB(int b) {
    // Same rule as setM: any int goes straight into the formula.
    this.b = b;
  }
  /**
   * @param accuracyExp The accuracyExp to set.
   */
  public void setAccuracyExp(byte accuracyExp) {
    this.accuracyExp = accuracyExp;
  }
  /**
   * @param accuracy The accuracy to set.
   */
  public void setAccuracy(int accuracy) {
    this.accuracy = accuracy;
  }
  /**
   * @param analogCharacteristicFlags The analogCharacteristicFlags to set.
   */
  public void setAnalogCharacteristicFlags(byte analogCharacteristicFlags) {
    this.analogCharacteristicFlags = analogCharacteristicFlags;
  }
  /**
   * @param nominalReading The nominalReading to set.
   */
  public void setNominalReading(int nominalReading) {
    // Any int is accepted, unlike fromRaw's 0..255; getReading passes it to calSensorReading
    // without masking.
    this.nominalReading = nominalReading;
  }
  /**
   * @param normalMaximum The normalMaximum to set.
   */
  public void setNormalMaximum(int normalMaximum) {
    this.normalMaximum = normalMaximum;
  }
  /**
   * @param normalMinimum The normalMinimum to set.
   */
  public void setNormalMinimum(int normalMinimum) {
    this.normalMinimum = normalMinimum;
  }
  /**
   * @param sensorMaximumReading The sensorMaximumReading to set.
   */
  public void setSensorMaximumReading(byte sensorMaximumReading) {
    this.sensorMaximumReading = sensorMaximumReading;
  }
  /**
   * @param sensorMinimumReading The sensorMinimumReading to set.
   */
  public void setSensorMinimumReading(byte sensorMinimumReading) {
    this.sensorMinimumReading = sensorMinimumReading;
  }
  /**
   * @param upperNonRecoverableThreshold The upperNonRecoverableThreshold to set.
   */
  public void setUpperNonRecoverableThreshold(byte upperNonRecoverableThreshold) {
    // Signed byte as given; toEileenString masks it to 0..255 before converting.
    this.upperNonRecoverableThreshold = upperNonRecoverableThreshold;
  }
  /**
   * @param upperCriticalThreshold The upperCriticalThreshold to set.
   */
  public void setUpperCriticalThreshold(byte upperCriticalThreshold) {
    this.upperCriticalThreshold = upperCriticalThreshold;
  }
  /**
   * @param upperNonCriticalThreshold The upperNonCriticalThreshold to set.
   */
  public void setUpperNonCriticalThreshold(byte upperNonCriticalThreshold) {
    this.upperNonCriticalThreshold = upperNonCriticalThreshold;
  }
  /**
   * @param lowerCriticalThreshold The lowerCriticalThreshold to set.
   */
  public void setLowerCriticalThreshold(byte lowerCriticalThreshold) {
    this.lowerCriticalThreshold = lowerCriticalThreshold;
  }
  /**
   * @param lowerNonCriticalThreshold The lowerNonCriticalThreshold to set.
   */
  public void setLowerNonCriticalThreshold(byte lowerNonCriticalThreshold) {
    this.lowerNonCriticalThreshold = lowerNonCriticalThreshold;
  }
  /**
   * @param lowerNonRecoverableThreshold The lowerNonRecoverableThreshold to set.
   */
  public void setLowerNonRecoverableThreshold(byte lowerNonRecoverableThreshold) {
    this.lowerNonRecoverableThreshold = lowerNonRecoverableThreshold;
  }
  /**
   * @param positiveGoingThresholdHysteresisValue The positiveGoingThresholdHysteresisValue to set.
   */
  public void setPositiveGoingThresholdHysteresisValue(byte positiveGoingThresholdHysteresisValue) {
    this.positiveGoingThresholdHysteresisValue = positiveGoingThresholdHysteresisValue;
  }
  /**
   * @param negativeGoingThresholdHysteresisValue The negativeGoingThresholdHysteresisValue to set.
   */
  public void setNegativeGoingThresholdHysteresisValue(byte negativeGoingThresholdHysteresisValue) {
    this.negativeGoingThresholdHysteresisValue = negativeGoingThresholdHysteresisValue;
  }
  /**
   * @param reserved45 The reserved45 to set.
   */
  public void setReserved45(byte reserved45) {
    this.reserved45 = reserved45;
  }
  /**
   * @param reserved46 The reserved46 to set.
   */
  public void setReserved46(byte reserved46) {
    this.reserved46 = reserved46;
  }
  /**
   * @param idStringType The idStringType to set.
   */
  public void setIdStringType(byte idStringType) {
    this.idStringType = idStringType;
  }
  /**
   * @param idStringBytes The idStringBytes to set.
   */
  public void setIdStringBytes(byte[] idStringBytes) {
    // Stored as given; getSensorName throws NullPointerException if null is set here.
    this.idStringBytes = idStringBytes;
  }
  /**
   * @param linearization The linearization to set.
   */
  public void setLinearization(byte linearization) {
    // Values other than 0x00..0x0b make calSensorReading return the linear result.
    this.linearization = linearization;
  }
  /**
   * @param sensorDirection The sensorDirection to set.
   */
  public void setSensorDirection(byte sensorDirection) {
    this.sensorDirection = sensorDirection;
  }
  
  /**
   * Raw one-byte sample for getCurrentReading, which reads it as unsigned.
   */
  public void setCurrentValue(byte value) {
      this.currentValue = value;
  }
  
  public void setIsValueAvailable(boolean isAvailable) {
      this.isValueAvailable = isAvailable;
  }
    /**
     * fromRaw does not fill this field, so getRaw returns null until setRaw is called.
     */
    private byte[]      raw;
    public void setRaw(byte[] raw) { this.raw = raw; }
    /**
     * Any byte is accepted; Math.pow handles exponents beyond the -8..7 range fromRaw produces.
     */
    public void setBexp(byte Bexp) { this.Bexp = Bexp; }
    public void setRexp(byte Rexp) { this.Rexp = Rexp; }
    public void setOEM(byte OEM) { this.OEM = OEM; }
    public void setSDRVersion(byte SDRVersion) { this.SDRVersion=SDRVersion ; }
  /**
   * @return Returns the recordID.
   */
  public int getRecordID() { return recordID; }
  /**
   * @return Returns the recordType.
   */
  public byte getRecordType() { return recordType; }
  /**
   * @return Returns the recordLength.
   */
  public byte getRecordLength() { return recordLength; }
  /**
   * @return Returns the sensorOwnerID.
   */
  public byte getSensorOwnerID() { return sensorOwnerID; }
  /**
   * @return Returns the sensorOwnerLUN.
   */
  public byte getSensorOwnerLUN() { return sensorOwnerLUN; }
  /**
   * @return Returns the sensorNumber.
   */
  public byte getSensorNumber() { return sensorNumber; }
  /**
   * @return Returns the entityID.
   */
  public byte getEntityID() { return entityID; }
  /**
   * @return Returns the entityInstance.
   */
  public byte getEntityInstance() { return entityInstance; }
  /**
   * @return Returns the sensorInitialization.
   */
  public byte getSensorInitialization() { return sensorInitialization; }
  /**
   * @return Returns the sensorCapabilities.
   */
  public byte getSensorCapabilities() { return sensorCapabilities; }
  /**
   * @return Returns the sensorType.
   */
  public byte getSensorType() { return sensorType; }
  /**
   * @return Returns the eventReadingTypeCode.
   */
  public byte getEventReadingTypeCode() { return eventReadingTypeCode; }
  /**
   * @return Returns the assertionEventMask_LowerThresholdReadingMask.
   */
  public byte[] getAssertionEventMask_LowerThresholdReadingMask() { return assertionEventMask_LowerThresholdReadingMask; }
  /**
   * @return Returns the dassertionEventMask_UpperThresholdReadingMask.
   */
  public byte[] getDassertionEventMask_UpperThresholdReadingMask() { return dassertionEventMask_UpperThresholdReadingMask; }
  /**
   * @return Returns the discreteReadingMask_SettableThresholdMask_ReadableThreasholdMask.
   */
  public byte[] getDiscreteReadingMask_SettableThresholdMask_ReadableThreasholdMask() { return discreteReadingMask_SettableThresholdMask_ReadableThreasholdMask; }
  /**
   * @return Returns the sensorUnits1.
   */
  public byte getSensorUnits1() { return sensorUnits1; }
  /**
   * @return Returns the sensorUnits2.
   */
  public byte getSensorUnits2() { return sensorUnits2; }
  /**
   * @return Returns the sensorUnits3.
   */
  public byte getSensorUnits3() { return sensorUnits3; }
  
  /**
   * @return Returns the m.
   */
  public int getM() { return m; }
  /**
   * @return Returns the tolerance.
   */
  public byte getTolerance() { return tolerance; }
  /**
   * @return Returns the b.
   */
  public int getB() { return b; }
  /**
   * @return Returns the accuracyExp.
   */
  public byte getAccuracyExp() { return accuracyExp; }
  /**
   * @return Returns the accuracy.
   */
  public int getAccuracy() { return accuracy; }
  /**
   * @return Returns the analogCharacteristicFlags.
   */
  public byte getAnalogCharacteristicFlags() { return analogCharacteristicFlags; }
  /**
   * @return Returns the nominalReading.
   */
  public int getNominalReading() { return nominalReading; }
  /**
   * @return Returns the normalMaximum.
   */
  public int getNormalMaximum() { return normalMaximum; }
  /**
   * @return Returns the normalMinimum.
   */
  public int getNormalMinimum() { return normalMinimum; }
  /**
   * @return Returns the sensorMaximumReading.
   */
  public byte getSensorMaximumReading() { return sensorMaximumReading; }
  /**
   * @return Returns the sensorMinimumReading.
   */
  public byte getSensorMinimumReading() { return sensorMinimumReading; }
  /**
   * @return Returns the upperNonRecoverableThreshold.
   */
  public byte getUpperNonRecoverableThreshold() { return upperNonRecoverableThreshold; }
  /**
   * @return Returns the upperCriticalThreshold.
   */
  public byte getUpperCriticalThreshold() { return upperCriticalThreshold; }
  /**
   * @return Returns the upperNonCriticalThreshold.
   */
  public byte getUpperNonCriticalThreshold() { return upperNonCriticalThreshold; }
  /**
   * @return Returns the lowerCriticalThreshold.
   */
  public byte getLowerCriticalThreshold() { return lowerCriticalThreshold; }
  /**
   * @return Returns the lowerNonCriticalThreshold.
   */
  public byte getLowerNonCriticalThreshold() { return lowerNonCriticalThreshold; }
  /**
   * @return Returns the lowerNonRecoverableThreshold.
   */
  public byte getLowerNonRecoverableThreshold() { return lowerNonRecoverableThreshold; }
  /**
   * @return Returns the positiveGoingThresholdHysteresisValue.
   */
  public byte getPositiveGoingThresholdHysteresisValue() { return positiveGoingThresholdHysteresisValue; }
  /**
   * @return Returns the negativeGoingThresholdHysteresisValue.
   */
  public byte getNegativeGoingThresholdHysteresisValue() { return negativeGoingThresholdHysteresisValue; }
  /**
   * @return Returns the reserved45.
   */
  public byte getReserved45() { return reserved45; }
  /**
   * @return Returns the reserved46.
   */
  public byte getReserved46() { return reserved46; }
  /**
   * @return Returns the idStringType.
   */
  public byte getIdStringType() { return idStringType; }
  /**
   * @return Returns the idStringBytes.
   */
  public byte[] getIdStringBytes() { return idStringBytes; }
  /**
   * @return Returns the linearization.
   */
  public byte getLinearization() { return linearization; }
  /**
   * @return Returns the sensorDirection.
   */
  public byte getSensorDirection() { return sensorDirection; }
  /**
   * @return Returns the currentValue.
   */
  public byte getCurrentValue() { return currentValue; }
  /**
   * @return Returns the isValueAvailable.
   */
  public boolean isIsValueAvailable() { return isValueAvailable; }
  /**
   * @return Returns the raw.
   */
  public byte[] getRaw() { return raw; }
    /**
     * Return the signed exponents, in -8..7 when set by fromRaw.
     */
    public byte getBexp() { return Bexp; }
    public byte getRexp() { return Rexp; }
    public byte getOEM() { return OEM; }
    public byte getSDRVersion() { return SDRVersion; }
    // Truncates to two decimal places.
    public String doubleToString(double value) {
        // The int cast truncates toward zero: 12.349 becomes 1234 and then 12.34, and -1.239
        // becomes -123 and then -1.23. Products past Integer.MAX_VALUE clamp, so 1e9 gives
        // 2.147483647E7, and NaN gives 0.0. A product landing just below a whole number, as 0.29 *
        // 100 does, drops a hundredth.
        int temp = (int) (value * 100);
        double d = (temp / 100.0);
        // Uses Java's own double formatting, so 1.5 prints as "1.5" and zero as "0.0", never
        // padded to two decimals.
        return "" + d;
    }
}
