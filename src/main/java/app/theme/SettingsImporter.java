/*
 * Turns a settings code into preference writes. decodeSettings Base64-decodes and gunzips the
 * code. applySettings splits the text into "key:value" pairs on "_" and ":", then stores each
 * accepted key as an int or a boolean in the app's private preferences. The two key sets filled in
 * the constructor decide which names are accepted and which type each one gets.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/**
 * Imports a settings code into the private preferences. A pair is written only if its name is
 * in intKeys or booleanKeys; other pairs are ignored.
 */
public class SettingsImporter {
    public Context context;
    public SharedPreferences prefs;
    public Set<String> intKeys = new HashSet<String>();
    public Set<String> booleanKeys = new HashSet<String>();

    /**
     * Returns true when every pair parses. Any exception returns false, and because apply runs
     * only after the loop, none of the staged edits are saved in that case. For example,
     * "bordersize:12_enablenotch:0" stores bordersize as 12 and enablenotch as false.
     */
    public boolean applySettings(String code) {
        try {
            String rawSettings = decodeSettings(code);
            String[] keyValuePairs = rawSettings.split("_");
            SharedPreferences.Editor editor = prefs.edit();
            for (String pair : keyValuePairs) {
                // A pair with no value, such as "cyclespeed:", splits into one element because
                // trailing empty strings are dropped. kv[1] then throws and the whole import
                // fails.
                String[] kv = pair.split(":");
                String key = kv[0];
                // Int keys are checked first. A repeated key keeps its last value because both
                // writes go to the same editor.
                if (intKeys.contains(key)) {
                    int val = Integer.parseInt(kv[1]);
                    editor.putInt(key, val);
                }
                else if (booleanKeys.contains(key)) {
                    // Any value except "0" counts as true, so "1" and "yes" both enable the key.
                    boolean val = !kv[1].equals("0");

                    if (key.equals("enableimage")) {
                        // enableimage is left unchanged unless bg.png exists in the app's files
                        // directory.
                        File d=new File(context.getFilesDir()+File.separator+"bg.png");
                        if(!d.exists()){
                            continue;
                        }
                    }

                    editor.putBoolean(key, val);
                }
            }
            editor.apply();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Every failure is rethrown as IOException, so applySettings returns false. This includes a
     * code shorter than two characters, which makes substring throw.
     */
    public final String decodeSettings(String encoded) throws java.io.IOException {
        try {
            // Drop the first and last character, then Base64-decode and gunzip the rest
            byte[] compressed = Base64.decode(encoded.substring(1, encoded.length() - 1), Base64.NO_WRAP);
            ByteArrayInputStream bais = new ByteArrayInputStream(compressed);
            GZIPInputStream gzis = new GZIPInputStream(bais);
            StringBuilder sb = new StringBuilder();
            byte[] buf = new byte[32];
            int read;
            while ((read = gzis.read(buf)) != -1)
                sb.append(new String(buf, 0, read));
            gzis.close();
            bais.close();
            return sb.toString();
        }
        catch (Throwable t) {
            throw new java.io.IOException(t);
        }
    }

    public SettingsImporter(Context context) {
        this.context = context;
        // The preference file is named after the app's package and opened in private mode.
        prefs = context.getSharedPreferences("smart.borderlight.magicaledge.livewallpaper.apps2020", Context.MODE_PRIVATE);
        // Fourteen int keys are registered, then two boolean keys. Names outside these sets are
        // skipped on import.
        intKeys.add("bordersize");
        intKeys.add("bordersizelockscreen");
        intKeys.add("cyclespeed");
        intKeys.add("imagedesaturationlocked");
        intKeys.add("imagedesaturationunlocked");
        intKeys.add("imagevisibilitylocked");
        intKeys.add("imagevisibilityunlocked");
        intKeys.add("notchfullnessbottom");
        intKeys.add("notchwidth");
        intKeys.add("notchheight");
        intKeys.add("notchradiusbottom");
        intKeys.add("notchradiustop");
        intKeys.add("radiusbottom");
        intKeys.add("radiustop");
        booleanKeys.add("enablenotch");
        booleanKeys.add("enableimage");
    }
}
