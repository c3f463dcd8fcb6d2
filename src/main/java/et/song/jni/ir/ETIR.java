/*
 * Loads the native IR library when the class is initialised, maps numeric code-table values to
 * per-table IR objects, and declares the native entry points those objects call with their own
 * table code as the first argument.
 */
package et.song.jni.ir;

import et.song.ir.AIR;
import et.song.ir.AP;
import et.song.ir.AUDIO;
import et.song.ir.BOX;
import et.song.ir.CUSTOM;
import et.song.ir.DC;
import et.song.ir.DVD;
import et.song.ir.FANS;
import et.song.ir.HW;
import et.song.ir.IPTV;
import et.song.ir.IR;
import et.song.ir.LIGHT;
import et.song.ir.PJT;
import et.song.ir.POWER;
import et.song.ir.SLR;
import et.song.ir.STB;
import et.song.ir.TV;

@SuppressWarnings({
        "SpellCheckingInspection",
        "unused"
})
public final class ETIR
{
    // The platform adds its own prefix and suffix to this name to form the library file name.
    private static final String libSoName = "et_jni_ir_tools";

    static
    {
        try
        {
            System.loadLibrary(libSoName);
            // Init runs once during class initialisation, so it comes before any other native call
            // made through ETIR.
            Init();
        } catch (SecurityException e)
        {
            // On a SecurityException the trace is printed, Init is skipped and class loading still
            // completes.
            e.printStackTrace();
        }
    }

    private ETIR()
    {
    }

    // Each call returns a new object, and unrecognised codes such as 0 return null, so callers
    // must check the result. For example, Builder(32768) gives a FANS, whose methods all pass
    // 32768 back to these natives.
    public static IR Builder(int codeTable)
    {
        switch (codeTable)
        {
            case 8192:
                return new TV();
            case 8448:
                return new IPTV();
            case 8960:
                return new DC();
            case 9472:
                return new BOX();
            case 9984:
                return new AP();
            case 10496:
                return new AUDIO();
            case 11008:
                return new POWER();
            case 11520:
                return new SLR();
            case 12032:
                return new HW();
            case 16384:
                return new STB();
            case 24576:
                return new DVD();
            case 32768:
                return new FANS();
            case 40960:
                return new PJT();
            case 49152:
                return new AIR();
            case 57344:
                return new LIGHT();
            case -33554432:
                return new CUSTOM();
            default:
                return null;
        }
    }

    public static native void Init();

    // The table classes pass their search index as the brand argument here, whichever of their
    // three lookup methods is called.
    public static native byte[] SearchKeyData(int table, int brand, int keyIndex);

    public static native byte[] StudyKeyCode(byte[] keyCodeBytes, int codeCount);

    public static native int GetTypeCount(int table, int type);

    public static native int[] GetTypeArray(int table, int type);

    public static native int GetBrandCount(int table, int brand);

    public static native int[] GetBrandArray(int table, int brand);

    public static native int GetTableCount(int table);
}
