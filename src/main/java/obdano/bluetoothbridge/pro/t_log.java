package obdano.bluetoothbridge.pro;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * The traffic log model: the lines written so far and the one cv_log view that shows them. Data
 * is written in the format chosen on the traffic page (HEX, decimal or text).
 */
public class t_log extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public List _lst_logitems = null;
public cv_log _view = null;
public int _linecharlimit = 0;
public String _lastsender = "";
// In text mode a line stays open, and grows, until the line separator arrives.
public boolean _textlineopen = false;
public String  _initialize(BA _ba) throws Exception{
ba = new BA(_ba, this, null, "obdano.bluetoothbridge.pro.t_log");
ba.loadHtSubs(this.getClass());
_lst_logitems = new List();
_lst_logitems.Initialize();
return "";
}
public String  _setlinecharlimit(int _hexlimit,int _textlimit) throws Exception{
_linecharlimit = Math.max(_hexlimit, 0);
return "";
}
public String  _registerview(cv_log _v) throws Exception{
_view = _v;
return "";
}
public String  _unregisterview() throws Exception{
_view = null;
return "";
}
public String  _clearlog() throws Exception{
_lst_logitems.Clear();
_lastsender = "";
_textlineopen = false;
if (_view != null) _view._rqst_clearlog();
return "";
}
private t_logitem _newitem(String _text,int _color) throws Exception{
t_logitem _item = new t_logitem();
_item.Initialize();
_item._builder.Color(_color).Append(_text).PopAll();
return _item;
}
private void _additem(t_logitem _item) throws Exception{
// The oldest lines go first once the message limit is passed, as in the view.
while (_lst_logitems.getSize() >= appconfig._messagelimit._value && _lst_logitems.getSize() > 0) {
_lst_logitems.RemoveAt(0);
}
_lst_logitems.Add(_item);
if (_view != null) _view._additem_tolog(_item);
}
public String  _log_simpletext(String _text,int _color) throws Exception{
_textlineopen = false;
_lastsender = "";
_additem(_newitem(_text, _color));
return "";
}
// Show mode 1 writes the sender only when it differs from the last one; mode 2 always.
public String  _log_sendername(String _sender,int _color) throws Exception{
if (appconfig._messagesendershow._value == 1 && _sender.equals(_lastsender)) return "";
_lastsender = _sender;
_textlineopen = false;
String _text = _sender;
if (appconfig._messageidtype._value == 1) _text = _text + " " + functions.getCurrentTimeText(ba);
_additem(_newitem(_text, _color));
return "";
}
public String  _log_incomingdata(byte[] _data,int _color) throws Exception{
if (main._userset_recmsgformat == 2) {
_logtext(_data, _color);
return "";
}
StringBuilder _line = new StringBuilder();
for (byte _b : _data) {
String _token = main._userset_recmsgformat == 0 ? String.format("%02X", _b & 0xff) : String.valueOf(_b & 0xff);
if (_line.length() > 0 && _linecharlimit > 0 && _line.length() + 1 + _token.length() > _linecharlimit) {
_additem(_newitem(_line.toString(), _color));
_line.setLength(0);
}
if (_line.length() > 0) _line.append(' ');
_line.append(_token);
}
_textlineopen = false;
_additem(_newitem(_line.toString(), _color));
return "";
}
// Line break mode 0 makes each message a line; modes 1 and 2 end a line at CR or LF
// (cns.lineSeparator), appending the text in between to the open last line.
private void _logtext(byte[] _data,int _color) throws Exception{
String _text = new String(_data, "UTF-8");
if (appconfig._linebreakintextmode._value == 0) {
_textlineopen = false;
_additem(_newitem(_text, _color));
return;
}
String[] _parts = _text.split(java.util.regex.Pattern.quote(cns.lineSeparator), -1);
for (int i = 0; i < _parts.length; i++) {
if (_textlineopen && _lst_logitems.getSize() > 0) {
t_logitem _last = (t_logitem) _lst_logitems.Get(_lst_logitems.getSize() - 1);
t_logitem _item = _newitem(_last._builder.toString() + _parts[i], _color);
_lst_logitems.Set(_lst_logitems.getSize() - 1, _item);
if (_view != null) _view._replace_lastitem(_item);
} else if (_parts[i].length() > 0 || i < _parts.length - 1) {
_additem(_newitem(_parts[i], _color));
}
_textlineopen = i == _parts.length - 1 && _parts[i].length() > 0 || _textlineopen && i == _parts.length - 1;
if (i < _parts.length - 1) _textlineopen = false;
}
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
