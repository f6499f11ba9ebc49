package unnamed;

import java.util.Random;

/**
 * Returns a random id from 201491000 to 201491999; ids can repeat.
 */
public class MsgIdGenerator {
    private static final int BASE = 201491000;
    public static int generateMsgId(){
        return BASE + new Random().nextInt(1000);
    }
}
