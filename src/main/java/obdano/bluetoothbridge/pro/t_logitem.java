package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.CSBuilder;

/** One traffic-log line: its coloured text. */
public class t_logitem {
public boolean IsInitialized;
public CSBuilder _builder;
public void Initialize() {
IsInitialized = true;
_builder = new CSBuilder();
_builder.Initialize();
}
@Override
 public String toString() {
return BA.TypeToString(this, false);}
}
