package et.song.etclass;

/**
 * Extended key of a device (ID 0x10000 above the table's keys); kept apart from the key list.
 */
public class ETKeyEx extends ETKey {

	public ETKeyEx()
	{
	}
}
