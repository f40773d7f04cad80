/*
 * Builds a per-user profile of sixteen small-prime triples and derives a sixteen-byte key from
 * another profile's B and C strings. getKeys fills an ABK slot by slot: getPrime draws a prime,
 * hasRoots filters it, PrimitiveRootSearch supplies A, and the low byte of A^X mod B is stored.
 * calculateKey parses the bracketed strings ABK prints and raises each C to X modulo its B.
 */
package mdh;

import java.math.BigInteger;
import java.security.SecureRandom;

import mdh.mrs.PrimitiveRootSearch;

import org.json.JSONException;

public class Mdh {

    private static final SecureRandom RANDOM=new SecureRandom();


    /*
    getKeys return the ABK class with the keys filled with numbers ( non encrypted, only string represented)
     */

    public static ABK getKeys(BigInteger X) throws Exception {


        String primeStr=null;
        ABK abk=new ABK(""+X);

        for(int i=0;i<ABK.length;i++){
            int tmp=0;
            while (tmp==0){
                tmp=getPrime();
                // A prime listed in hasRoots leaves tmp at 0, so the loop draws again.
                if(hasRoots(tmp)) primeStr=""+tmp;
                else tmp=0;
            }

            BigInteger B=getNextPrime(primeStr);
            BigInteger A=PrimitiveRootSearch.primitiveRootSearch(new BigInteger(primeStr));

            BigInteger AX=A.modPow(X,B);

            abk.setA(i,""+A);
            abk.setB(i,""+B);
            // Only the low eight bits of A^X mod B are kept, via byteValue.
            abk.setC(i,""+AX.byteValue());
        }
        return abk;
    }

    public static byte[] calculateKey(BigInteger X,String b,String c) throws JSONException {
        byte[] key=new byte[ABK.length];
        // Expects the "[v0,v1,...]" form that getBString and getCString produce; the brackets are
        // stripped before splitting on commas, and fewer than sixteen entries throws
        // ArrayIndexOutOfBoundsException.
        String[] B=b.substring(1,b.length()-1).split(",");
        String[] C=c.substring(1,c.length()-1).split(",");

        for(int i=0;i<ABK.length;i++){
            key[i]=new BigInteger(C[i]).modPow(X,new BigInteger(B[i])).byteValue();
        }

        return key;
    }



    public static void main(String args[]) throws Exception {
        ABK a=getKeys(new BigInteger("43"));
        String s=a.toEncJSON("").toString();
        System.out.println(s);
        System.out.println(a.getAString());
        System.out.println(a.getBString());
        System.out.println(a.getCString());

        byte[] ar=calculateKey(new BigInteger("43"),a.getBString(),a.getCString());
        for(byte x:ar){
            System.out.println(x);
        }

    }



    private  static boolean hasRoots(int prime){
        int[] NO_ROOTS_YET={13,19,37,73,97,109};
        boolean stat=true;
        for (int x:NO_ROOTS_YET){
            if(prime==x) stat=false;
        }
        return stat;
    }

    public static int getPrime(){
        // Draws from 11 to 110. Trial division stops below j/2, so j=15 is rejected at i=3 and a
        // new value is drawn.
        int j=RANDOM.nextInt(100)+11;
        while(true){
            int flag=1;
            for(int i=2;i<j/2;i++)
                if (j%i==0) {
                    j=RANDOM.nextInt(100)+11;
                    flag=0;
                    break;
                }
            if (flag==1) break;
        }
        return j;
    }

    private static BigInteger getNextPrime(String start){
        BigInteger test = new BigInteger(start);

        // Counts upward from primeStr until isProbablePrime(99) accepts.
        while (!test.isProbablePrime(99))
        {
            test = test.add(BigInteger.ONE);
        }
        return test;
    }



}
