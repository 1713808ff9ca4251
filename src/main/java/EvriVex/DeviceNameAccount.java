/*
 * Stores, per device name, a login id and an AES-CBC-encrypted password as one "id,hex" property
 * in account.properties through a static ConfigAccessor. save builds a 16-byte key from the device
 * name, zero-pads the password to whole 16-byte blocks, encrypts it with the shared static iv and
 * writes the hex. getID and getPassword split the stored value at its first comma.
 * getDecryptedPassword rebuilds the same key and reverses the steps, so it works only on values
 * written by save under the same name.
 */
package EvriVex;

import com.velvera.ipmi.ByteUtility;
import EvriVex.algo.AES_CBC_128;

public class DeviceNameAccount {

    static ConfigAccessor config = new ConfigAccessor(".\\","account.properties");
    static AES_CBC_128 aes =    new AES_CBC_128();
    /**
     * One iv array is shared by save and getDecryptedPassword, so both always use the same iv.
     */
    static byte[] iv = new byte[16];

    static public void save(String deviceName, String id, String password){
        byte[] key = new byte[16];
         int deviceNameLength = deviceName.getBytes().length;
        // Key is the first 16 bytes of the name in the default charset, zero-filled: "123" gives
        // '1','2','3' plus 13 zero bytes. Names whose first 16 bytes match share a key.
        System.arraycopy(deviceName.getBytes(),0, key,0,(deviceNameLength>16)? 16: deviceNameLength);

        //AES (128bit, 16byte) 算法下, 輸入必須是 16byte的倍數
        byte[] input =  new byte[password.getBytes().length + (16-password.getBytes().length %16)];
        // Padding always adds 1 to 16 zero bytes: a 5-byte password becomes 16 bytes, and a
        // 16-byte one becomes 32.
        System.arraycopy(password.getBytes(),0,input,0,password.getBytes().length);

        byte[] encryptedBytes = aes.encrypt(iv, key, input);
        String passwordEncoder = ByteUtility.bytesToHexNoSpace(encryptedBytes );
        config.setProperty(
                    deviceName,
                    new StringBuffer().append(id).append(",").append(passwordEncoder).toString()
                    );
    }

    static public void remove(String deviceName){
        config.removeProperty(deviceName);
    }
    static public String getID(String deviceName){
        String idPw = config.getProperty(deviceName);
        if(idPw==null) return null;

        // An id containing a comma would be cut at it, and a value with no comma makes substring
        // throw.
        return idPw.substring(0, idPw.indexOf(","));
    }

    static public String getPassword(String deviceName){
        String idPw = config.getProperty(deviceName);
        if(idPw==null) return null;


        // Returns the stored hex ciphertext unchanged, not the plain password.
        return idPw.substring(idPw.indexOf(",")+1, idPw.length());
    }
    static public String getDecryptedPassword(String deviceName){
        String idPw = config.getProperty(deviceName);
        if(idPw==null) return null;

        byte[] key = new byte[16];
        int deviceNameLength = deviceName.getBytes().length;
        System.arraycopy(deviceName.getBytes(),0, key,0,(deviceNameLength>16)? 16: deviceNameLength);

        String encryptedPassword = idPw.substring(idPw.indexOf(",")+1, idPw.length());
        byte[] input = ByteUtility.toBinArray(encryptedPassword);
        byte[] decrypted = aes.decrypt(iv, key, input);
        // trim removes the zero padding added by save, and also any leading or trailing whitespace
        // in the password itself.
        return new String(decrypted).trim();
    }




    public static void main(String[] args) {
    {
        // Writes two entries, then reads back those and three names this run never saves, which
        // return null unless the file already has them.
        save("123","ADMIN","ADMIN");
        save("456","ADMIN","ADMIN");


        System.out.println(new StringBuffer().append("id =").append(getID("123")).toString());
        System.out.println(new StringBuffer().append("pw (encrypted)=").append(getPassword("123")).toString());
        System.out.println(new StringBuffer().append("pw (decrypted)=").append(getDecryptedPassword("123")).toString());

        System.out.println(new StringBuffer().append("id =").append(getID("456")).toString());
        System.out.println(new StringBuffer().append("pw (encrypted)=").append(getPassword("456")).toString());
        System.out.println(new StringBuffer().append("pw (decrypted)=").append(getDecryptedPassword("456")).toString());

        System.out.println(new StringBuffer().append("id =").append(getID("789")).toString());
        System.out.println(new StringBuffer().append("pw (encrypted)=").append(getPassword("789")).toString());
        System.out.println(new StringBuffer().append("pw (decrypted)=").append(getDecryptedPassword("789")).toString());


        System.out.println(new StringBuffer().append("id =").append(getID("192.168.10.241")).toString());
        System.out.println(new StringBuffer().append("pw (encrypted)=").append(getPassword("192.168.10.241")).toString());
        System.out.println(new StringBuffer().append("pw (decrypted)=").append(getDecryptedPassword("192.168.10.241")).toString());

        System.out.println(new StringBuffer().append("id =").append(getID("192.168.10.241-1")).toString());
        System.out.println(new StringBuffer().append("pw (encrypted)=").append(getPassword("192.168.10.241-1")).toString());
        System.out.println(new StringBuffer().append("pw (decrypted)=").append(getDecryptedPassword("192.168.10.241-1")).toString());

        // Removing the test entries afterwards leaves account.properties as it was for those
        // names.
        remove("123");
        remove("456");
    }

        AES_CBC_128 aes =  new AES_CBC_128();
        byte[] key = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        byte[] iv = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
        String id = "AAAAAAAAAAAAAAAAAAAAA";

        // A 21-byte string is padded to 21 + (16 - 5) = 32 bytes, so "input size =32" is printed.
        byte[] input = new byte[id.getBytes().length + (16-id.getBytes().length %16)];
        System.out.println(new StringBuffer().append("input size =").append(input.length).toString());
        System.arraycopy(id.getBytes(),0,input,0,id.getBytes().length);

        byte[] encryptedBytes = aes.encrypt(iv, key, input);
        System.out.println(new StringBuffer().append("1.encrypt =").append(ByteUtility.bytesToHexNoSpace(encryptedBytes)).toString());

        // The round trip prints the 32 decrypted bytes untrimmed, padding included.
        byte[] decryptedByte = aes.decrypt(iv, key, encryptedBytes);
        System.out.println(new StringBuffer().append("1.decrypt =").append(new String(decryptedByte)).append(", size =").append(decryptedByte.length).toString());
    }
}
