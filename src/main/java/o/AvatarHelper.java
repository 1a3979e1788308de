package o;

import android.content.Context;

/** Colours for letter avatars: the same text always gets the same colour. */
public class AvatarHelper {
    public final Colors colors = new Colors();

    public AvatarHelper(Context context) {
    }

    public static class Colors {
        private static final int[] PALETTE = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC};

        public int getColor(String key) {
            return PALETTE[Math.abs(key.hashCode() % PALETTE.length)];
        }
    }
}
