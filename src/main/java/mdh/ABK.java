package mdh;

import encdec.MyAES;

import org.json.JSONException;
import org.json.JSONObject;

/*
This is the class which stores the ABK profile of an end user.

A = array of A[i], where
    A[i] is a primitive root modulo the prime B[i]

B = array of prime numbers

C = Array
    C[i] = A[i]^X mod B[i]

 */

public class ABK {

    /* static final int length is the number of ABK triplets generated for a single user */

    public static final int length = 16;

    /*
    the passcode of the user
     */
    private final String X;

    /*
    the A[] B[] C[] in the profile of User A
     */
    private final String[] A = new String[ABK.length];
    private final String[] B = new String[ABK.length];
    private final String[] C = new String[ABK.length];
    private static final String main_key = "PLACEHOLDER_KEY!";


    /**
     * X is stored as given. A, B and C hold nulls until the setters fill them.
     */
    public ABK(String X){
        this.X=X;
    }

    // returns the JSONObject of ABK with each array encrypted under key (main_key if key is not 16 characters)
    public JSONObject toEncJSON(String key) throws JSONException {
        // A null key or one not exactly 16 characters long falls back to main_key, so this method
        // never fails on key length.
        if(key == null || key.length() != 16) key= main_key;

        JSONObject obj = new JSONObject();
        obj.put("A",MyAES.encrypt(this.getAString(),key ));
        obj.put("B",MyAES.encrypt(this.getBString(),key));
        obj.put("C",MyAES.encrypt(this.getCString(),key));
        return obj;
    }

    // the following method converts the instance of ABK into JSONObject
    public JSONObject toJSON() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("A",this.getAString());
        obj.put("B",this.getBString());
        obj.put("C",this.getCString());
        return obj;
    }

    @Override
    public String toString(){
        return "A : "+this.getAString()+" , B : "+this.getBString()+" , C : "+this.getCString();
    }

    /*
    The following are the getters and setters of the instance members of ABK
     */

    public String getX() {
        return this.X;
    }

    public void setA(String s){
        // s must hold at least ABK.length space-separated values: fewer throws
        // ArrayIndexOutOfBoundsException, and extra values are ignored. This is not the bracketed
        // comma form that getAString returns.
        String[] AR = s.split(" ");
        for(int i=0;i<ABK.length;i++){
            this.setA(i,AR[i]);
        }
    }

    public void setB(String s){
        String[] AR = s.split(" ");
        for(int i = 0; i<ABK.length; i++){
            this.setB(i, AR[i]);
        }
    }

    public void setC(String s){
        String[] AR = s.split(" ");
        for(int i = 0; i<ABK.length; i++ ){
            this.setC(i, AR[i]);
        }
    }

     void setA(int i,String A){
        this.A[i]=A;
    }

    void setB(int i,String B){
        this.B[i]=B;
    }

    /**
     * i must be in 0..ABK.length-1.
     */
    void setC(int i,String value){ C[i]=value; }

    public String getAEncString(String key){
        if(key == null || key.length() != 16 ) key = ABK.main_key;
        return MyAES.encrypt(this.getAString(),key);
    }

    public String getBEncString(String key){
        if(key == null || key.length() != 16 ) key = ABK.main_key;
        return MyAES.encrypt(this.getBString(),key);
    }

    public String getCEncString(String key){
        if(key == null || key.length() != 16 ) key = ABK.main_key;
        return MyAES.encrypt(this.getCString(),key);
    }

    public String getAString(){
        String result = "[";
        for(String s : this.A ){
            result+=s+",";
        }
        // ABK.length is 16, so the loop always adds a trailing comma for this to drop. For
        // example, "[3,5," becomes "[3,5]". Unset entries print as "null".
        return result.substring(0,result.length()-1)+"]";
    }

    public String getBString(){
        String result = "[";
        for(String s : this.B ){
            result+=s+",";
        }
        return result.substring(0,result.length()-1)+"]";
    }

    public String getCString(){
        String result = "[";
        for(String s : this.C ){
            result+=s+",";
        }
        return result.substring(0,result.length()-1)+"]";
    }


}
