/*
 * Serializes product information into a byte block padded to a multiple of 8 bytes and ending in a
 * checksum. toRaw writes a version byte, the block length in 8-byte units, a language byte, five
 * length-prefixed fields, the asset tag bytes and an end marker, then zero padding and a checksum.
 * All five field arrays must be set before toRaw is called.
 */
package EvriVex;

class FRU_Product{
    byte formatVesion = 0x01;
    byte length; // multiples of 8 bytes
    byte languageCode = 0x00;
    byte productManufacturerNameLength;
    byte[] productManufacturerName;
    byte productNameLength;
    byte[] productName;
    byte productPartModelNumberLength;
    byte[] productPartModelNumber;
    byte productVersionLength;
    byte[] productVersion;
    byte productSerialNumberLength;
    byte[] productSerialNumber;
    /**
     * Two 0xc0 bytes, which is the value toRaw gives the length byte of a zero-length field.
     */
    byte[] assetTag = {(byte)0xc0, (byte)0xc0};
    byte endOfInfoField = (byte)0xc1;
    byte checkSum;

    public byte[] toRaw(){
        checkSum = 0;
        // The 10 counts the single bytes: version, block length, language, five length bytes, end
        // marker and checksum. For example, 20 field bytes plus the 2 asset tag bytes give a size
        // of 32.
        int size = 10 + productManufacturerName.length + productName.length + productPartModelNumber.length
                + productVersion.length + productSerialNumber.length + assetTag.length;
        // The result is always from 1 to 8. A size of 30 gives 2, while a size of 32 gives a full
        // extra block of 8, making a 40-byte array whose length byte is 5.
        int padSize = 8 - (size % 8);
        byte[] raw = new byte[size + padSize];

        int index = 0;
        raw[index] = formatVesion;
        index++;
        raw[index] = (byte)(raw.length/8);
        index++;
        raw[index] = languageCode;
        index++;
        // Each length byte is 0xc0 plus the field length, so a 5-byte name becomes 0xc5.
        productManufacturerNameLength = (byte)(0xc0 + productManufacturerName.length);
        raw[index] = productManufacturerNameLength;
        index++;
        System.arraycopy(productManufacturerName, 0, raw, index, productManufacturerName.length);
        index+=productManufacturerName.length;

        productNameLength = (byte)(0xc0 + productName.length);
        raw[index] = productNameLength;
        index++;
        System.arraycopy(productName, 0, raw, index, productName.length);
        index+=productName.length;

        productPartModelNumberLength = (byte)(0xc0 + productPartModelNumber.length);
        raw[index] = productPartModelNumberLength;
        index++;
        System.arraycopy(productPartModelNumber, 0, raw, index, productPartModelNumber.length);
        index+=productPartModelNumber.length;

        productVersionLength = (byte)(0xc0 + productVersion.length);
        raw[index] = productVersionLength;
        index++;
        System.arraycopy(productVersion, 0, raw, index, productVersion.length);
        index+=productVersion.length;

        productSerialNumberLength = (byte)(0xc0 + productSerialNumber.length);
        raw[index] = productSerialNumberLength;
        index++;
        System.arraycopy(productSerialNumber, 0, raw, index, productSerialNumber.length);
        index+=productSerialNumber.length;

        System.arraycopy(assetTag, 0, raw, index, assetTag.length);
        index+=assetTag.length;
        raw[index] = endOfInfoField;
        index++;
        for(int i = 0;i<padSize;i++){
            raw[index] = 0x00;
            index++;
        }
        // Sums every byte except the last, which is still zero here, with byte wraparound. Storing
        // the negation makes the whole array sum to zero modulo 256.
        for(int i = 0;i<raw.length-1;i++){
            checkSum+= raw[i];
        }
        checkSum = (byte) - checkSum;
        raw[index] = checkSum;
        return raw;
    }
}
