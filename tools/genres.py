#!/usr/bin/env python3
"""Writes the resources that the code names into src/main/res, for aapt to make the R classes of
net.teldato.mobile, ddzx.com.three_lib, com.teldato.nim.uikit and com.lzy.imagepicker.

    python3 tools/genres.py            # add what is missing
    python3 tools/genres.py --dry-run  # only print what would be added
    python3 tools/genres.py --update   # also rewrite layouts it made that nobody edited since
    python3 tools/genres.py -v         # also print the id uses it could not place
    GENRES_RES=/tmp/res python3 tools/genres.py   # write into another res folder, to try it out

Needs target/aar (mvn -q generate-sources), so that names the libraries define are not made twice.
It reads src/main/java and stubs/ (.java and .kt), skipping files that import android.support
(older versions, outside the build until moved), and ADDS only resources whose name exists nowhere
in src/main/res yet; it never rewrites a value or a file that is there (hand edits stay):
  layout/<name>.xml   for each R.layout: a vertical LinearLayout holding the views that the classes
                      using it look up or bind (findViewById, getView, @BindView, the *_ViewBinding
                      classes, helper.setText ...), of the view class that the casts, declarations and
                      calls need; clickable views get a word made from their id, ImageViews a
                      placeholder shape (drawable/gen_src_*) so they show
  values/gen_*.xml    ids that no layout holds, strings (placeholders for format arguments), colours,
                      styles; new entries are appended
  drawable/, mipmap/  placeholder PNGs (one solid shape, colour from the name; the states of a control
                      in different colours); selectors and animation-lists where the code needs them
  anim/, menu/        simple alpha/translate animations; menus with the item ids the code tests
Run it again when classes join the build: it adds what they name. A layout made earlier is not
changed: it prints the ids such a layout lacks (--update rewrites it if its checksum shows no edit).
"""
import glob, hashlib, os, re, struct, sys, zipfile, zlib, colorsys
from collections import defaultdict, OrderedDict

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC_DIRS = [os.path.join(ROOT, 'src/main/java'), os.path.join(ROOT, 'stubs')]
RES = os.environ.get('GENRES_RES') or os.path.join(ROOT, 'src/main/res')
VERBOSE = '-v' in sys.argv
DRY = '--dry-run' in sys.argv
UPDATE = '--update' in sys.argv

R_RE = re.compile(r'(?<![\w.])(?:(?:net\.teldato\.mobile|ddzx\.com\.three_lib|com\.teldato\.nim\.uikit|'
                  r'com\.lzy\.imagepicker)\.)?R\.(\w+)\.(\w+)\b')
ANDROID_NS = 'xmlns:android="http://schemas.android.com/apk/res/android"'


def log(*a):
    if VERBOSE:
        print(*a)


# ---------------------------------------------------------------------------------------------
# Source reading: comments and string contents blanked (same length, so positions hold)

def clean(src, kotlin):
    out = list(src)
    i, n = 0, len(src)

    def blank(a, b):
        for k in range(a, b):
            if out[k] != '\n':
                out[k] = ' '
    while i < n:
        c = src[i]
        if src.startswith('//', i):
            j = src.find('\n', i)
            j = n if j < 0 else j
            blank(i, j)
            i = j
        elif src.startswith('/*', i):
            j = src.find('*/', i + 2)
            j = n if j < 0 else j + 2
            blank(i, j)
            i = j
        elif kotlin and src.startswith('"""', i):
            j = src.find('"""', i + 3)
            j = n if j < 0 else j + 3
            blank(i + 3, j - 3)
            i = j
        elif c == '"' or c == "'":
            j = i + 1
            while j < n and src[j] != c and src[j] != '\n':
                j += 2 if src[j] == '\\' else 1
            blank(i + 1, min(j, n))
            i = j + 1
        else:
            i += 1
    return ''.join(out)


def match_close(code, i):
    """Index of the bracket closing the one at i."""
    o = code[i]
    c = {'(': ')', '{': '}', '[': ']'}[o]
    d = 0
    for k in range(i, len(code)):
        if code[k] == o:
            d += 1
        elif code[k] == c:
            d -= 1
            if d == 0:
                return k
    return len(code) - 1


KEYWORDS = {'if', 'for', 'while', 'switch', 'catch', 'synchronized', 'return', 'new', 'super', 'this',
            'else', 'try', 'do', 'when', 'throw'}


class Src:
    def __init__(self, path):
        self.path = path
        self.rel = os.path.relpath(path, ROOT)
        self.kotlin = path.endswith('.kt')
        self.raw = open(path, encoding='utf-8', errors='replace').read()
        self.code = clean(self.raw, self.kotlin)
        m = re.search(r'^\s*package\s+([\w.]+)', self.code, re.M)
        self.pkg = m.group(1) if m else ''
        self.imports = {}
        for m in re.finditer(r'^\s*import\s+([\w.]+)(?:\s+as\s+(\w+))?', self.code, re.M):
            self.imports[m.group(2) or m.group(1).rsplit('.', 1)[-1]] = m.group(1)
        self.support = 'import android.support' in self.code
        self.classes = []   # (name, kind, header, body_start, body_end)
        for m in re.finditer(r'\b(class|interface|enum|object)\s+(\w+)', self.code):
            if m.group(1) == 'class' and self.code[max(0, m.start() - 1)] == '.':
                continue   # Foo.class
            j = m.end()
            depth = 0
            while j < len(self.code):
                ch = self.code[j]
                if ch in '(<':
                    depth += 1
                elif ch in ')>':
                    depth -= 1
                elif ch == '{' and depth <= 0:
                    break
                elif ch == ';' and depth <= 0:
                    j = -1
                    break
                elif self.kotlin and ch == '\n' and depth <= 0 and re.match(r'\s*(class|fun|val|var|@|private|public|override|}|$)', self.code[j + 1:j + 60]):
                    j = -1
                    break
                j += 1
            if j < 0 or j >= len(self.code):
                self.classes.append((m.group(2), m.group(1), self.code[m.end():m.end() + 200], m.end(), m.end()))
                continue
            self.classes.append((m.group(2), m.group(1), self.code[m.end():j], j, match_close(self.code, j)))
        # anonymous classes: new Foo(...) { ... }   /  object : Foo(...) { ... }
        self.anons = []   # (typename, args_start, args_end, body_start, body_end)
        for m in re.finditer(r'\bnew\s+([\w.]+)\s*(?:<[^(){};]*>)?\s*\(|\bobject\s*:\s*([\w.]+)\s*(?:<[^(){};]*>)?\s*\(', self.code):
            p = m.end() - 1
            q = match_close(self.code, p)
            k = q + 1
            while k < len(self.code) and self.code[k] in ' \t\r\n':
                k += 1
            if k < len(self.code) and self.code[k] == '{':
                self.anons.append((m.group(1) or m.group(2), p, q, k, match_close(self.code, k)))
        # methods
        self.methods = []  # (name, start, end)
        if self.kotlin:
            for m in re.finditer(r'\bfun\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)\s*\(', self.code):
                q = match_close(self.code, m.end() - 1)
                k = q + 1
                while k < len(self.code) and self.code[k] not in '{=\n':
                    k += 1
                if k < len(self.code) and self.code[k] == '{':
                    self.methods.append((m.group(1), k, match_close(self.code, k)))
        else:
            for m in re.finditer(r'(?<![\w.])(\w+)\s*\(', self.code):
                name = m.group(1)
                if name in KEYWORDS or re.search(r'\bnew\s+$', self.code[max(0, m.start() - 8):m.start()]):
                    continue
                q = match_close(self.code, m.end() - 1)
                k = q + 1
                mm = re.match(r'\s*(?:throws\s+[\w.,\s]+?)?\s*\{', self.code[k:k + 300])
                if mm:
                    b = k + mm.end() - 1
                    self.methods.append((name, b, match_close(self.code, b)))

    def line(self, pos):
        return self.code.count('\n', 0, pos) + 1

    def method_at(self, pos):
        best = None
        for name, s, e in self.methods:
            if s <= pos <= e and (best is None or s > best[1]):
                best = (name, s, e)
        return best

    def class_at(self, pos):
        """innermost named class containing pos, as (name, start, end)"""
        best = None
        for name, kind, header, s, e in self.classes:
            if s <= pos <= e and (best is None or s > best[1]):
                best = (name, s, e)
        return best

    def anon_at(self, pos):
        best = None
        for a in self.anons:
            if a[3] <= pos <= a[4] and (best is None or a[3] > best[3]):
                best = a
        return best


# ---------------------------------------------------------------------------------------------
# Call context helpers

def call_at(code, pos):
    """Innermost call whose argument list holds pos: dict(name, open, close, argi, recv, new, targ)."""
    d = 0
    i = pos - 1
    commas = 0
    while i >= 0:
        ch = code[i]
        if ch in ')]':
            d += 1
        elif ch in '([':
            if d == 0:
                if ch == '[':
                    return None
                break
            d -= 1
        elif ch in ';{}' and d == 0:
            return None
        elif ch == ',' and d == 0:
            commas += 1
        i -= 1
    if i < 0:
        return None
    op = i
    j = op - 1
    targ = None
    while j >= 0 and code[j] in ' \t':
        j -= 1
    if code[j] == '>':   # kotlin getView<TextView>(
        k = code.rfind('<', 0, j)
        targ = code[k + 1:j].strip()
        j = k - 1
    e = j + 1
    while j >= 0 and (code[j].isalnum() or code[j] == '_'):
        j -= 1
    name = code[j + 1:e]
    k = j
    while k >= 0 and code[k] in ' \t\n\r':
        k -= 1
    recv, new, expr_start = None, False, j + 1
    if k >= 0 and code[k] == '.':
        rs = receiver_start(code, k)
        recv = re.sub(r'\s+', '', code[rs:k])
        expr_start = rs
    elif code[max(0, k - 2):k + 1] == 'new':
        new = True
        expr_start = k - 2
    elif k >= 0 and code[k] == '@':
        name = '@' + name
    return dict(name=name, open=op, close=match_close(code, op), argi=commas, recv=recv, new=new,
                targ=targ, start=expr_start)


def receiver_start(code, dot):
    """start of the expression chain ending just before code[dot] == '.'"""
    j = dot - 1
    while True:
        while j >= 0 and code[j] in ' \t\n\r':
            j -= 1
        if j >= 0 and code[j] == ')':
            d = 0
            while j >= 0:
                if code[j] == ')':
                    d += 1
                elif code[j] == '(':
                    d -= 1
                    if d == 0:
                        break
                j -= 1
            j -= 1
            # a parenthesised expression, e.g. ((TextView) v).  -> stop
            k = j
            while k >= 0 and code[k] in ' \t':
                k -= 1
            if k < 0 or not (code[k].isalnum() or code[k] in '_>'):
                return j + 1
            j = k
        e = j
        while j >= 0 and (code[j].isalnum() or code[j] in '_!?'):
            j -= 1
        if j == e:
            return j + 1
        k = j
        while k >= 0 and code[k] in ' \t\n\r':
            k -= 1
        if k >= 0 and code[k] == '.':
            j = k - 1
            continue
        return j + 1


def cast_before(code, start):
    """type of a cast right before start: '(TextView) ' -> TextView"""
    m = re.search(r'\(\s*([A-Z][\w.]*)\s*\)\s*$', code[max(0, start - 120):start])
    return m.group(1) if m else None


def assigned_var(code, start):
    """(var, declared_type) when the expression starting at start is assigned"""
    seg = code[max(0, start - 200):start]
    seg = re.sub(r'\(\s*[A-Z][\w.]*\s*\)\s*$', '', seg)   # drop a cast
    m = re.search(r'\b(?:val|var)\s+(\w+)\s*(?::\s*([\w.]+)\??)?\s*=\s*$', seg)
    if m:
        return m.group(1), m.group(2)
    m = re.search(r'(?:([A-Z][\w.]*(?:<[\w.<>, ?]*>)?)\s+)?((?:this\.|target\.)?\w+)\s*=\s*$', seg)
    if m:
        var = m.group(2).split('.')[-1]
        t = m.group(1)
        if t and t in ('return',):
            t = None
        return var, t
    return None, None


# ---------------------------------------------------------------------------------------------
# Class hierarchy: app sources (extends) + class files of the class path

class Hier:
    def __init__(self, srcs):
        self.parent = {}     # fqn -> parent fqn
        self.abstract = set()
        self.jars = []
        cp = '/work/tools/cp.txt'
        if os.path.exists(cp):
            self.jars += [p for p in open(cp).read().strip().split(':') if p.endswith('.jar')]
        self.jars += glob.glob(os.path.join(ROOT, 'target/aar/main/*/classes.jar'))
        self.jars += glob.glob(os.path.expanduser('~/.m2/repository/org/robolectric/android-all/*/android-all-*.jar'))
        self.zips = []
        for j in self.jars:
            try:
                self.zips.append(zipfile.ZipFile(j))
            except Exception:
                pass
        self.src_by_fqn = {}
        for s in srcs:
            for name, kind, header, a, b in s.classes:
                fqn = s.pkg + '.' + name
                self.src_by_fqn.setdefault(fqn, (s, header, kind))

    def resolve_parent_src(self, fqn):
        s, header, kind = self.src_by_fqn[fqn]
        m = re.search(r'\bextends\s+([\w.]+)', header) or re.search(r'^\s*(?:\([^)]*\))?\s*:\s*([\w.]+)\s*\(', header)
        if kind == 'interface':
            self.abstract.add(fqn)
        if re.search(r'\babstract\s+class\s+' + re.escape(fqn.rsplit('.', 1)[1]) + r'\b', s.code):
            self.abstract.add(fqn)
        if not m:
            return None
        return resolve_type(s, m.group(1))

    def read_class(self, fqn):
        path = fqn.replace('.', '/') + '.class'
        for z in self.zips:
            try:
                data = z.read(path)
            except KeyError:
                continue
            return parse_classfile(data)
        return None

    def sup(self, fqn):
        if fqn in self.parent:
            return self.parent[fqn]
        p = None
        if fqn in self.src_by_fqn:
            p = self.resolve_parent_src(fqn)
        else:
            r = self.read_class(fqn)
            if r is None and '.' in fqn:   # nested class  a.b.Outer.Inner -> a/b/Outer$Inner
                head, tail = fqn.rsplit('.', 1)
                r = self.read_class(head + '$' + tail) if head[:1].islower() or '.' in head else None
            if r:
                p, flags = r
                if flags & 0x0600:
                    self.abstract.add(fqn)
        self.parent[fqn] = p
        return p

    def chain(self, fqn):
        out = [fqn]
        while len(out) < 30:
            p = self.sup(out[-1])
            if not p or p == 'java.lang.Object':
                break
            out.append(p)
        return out

    def is_sub(self, a, b):
        return b in self.chain(a)


def parse_classfile(data):
    try:
        n = struct.unpack('>H', data[8:10])[0]
        pool = [None] * n
        i, k = 10, 1
        while k < n:
            t = data[i]
            if t == 1:
                ln = struct.unpack('>H', data[i + 1:i + 3])[0]
                pool[k] = data[i + 3:i + 3 + ln].decode('utf-8', 'replace')
                i += 3 + ln
            elif t in (7, 8, 16, 19, 20):
                pool[k] = ('ref', struct.unpack('>H', data[i + 1:i + 3])[0])
                i += 3
            elif t == 15:
                i += 4
            elif t in (3, 4, 9, 10, 11, 12, 17, 18):
                i += 5
            elif t in (5, 6):
                i += 9
                k += 1
            else:
                return None
            k += 1
        flags, this, sup = struct.unpack('>HHH', data[i:i + 6])
        if sup == 0:
            return None, flags
        name = pool[pool[sup][1]]
        return name.replace('/', '.').replace('$', '.'), flags
    except Exception:
        return None


ANDROID_SHORT = {}
for _n in ('View ViewGroup ViewStub SurfaceView TextureView').split():
    ANDROID_SHORT[_n] = 'android.view.' + _n
for _n in ('TextView EditText Button ImageView ImageButton CheckBox RadioButton RadioGroup Switch ToggleButton '
           'CompoundButton LinearLayout RelativeLayout FrameLayout TableLayout TableRow GridLayout ScrollView '
           'HorizontalScrollView ListView GridView ExpandableListView ProgressBar SeekBar RatingBar Spinner '
           'VideoView ViewFlipper ViewSwitcher ViewAnimator TextSwitcher ImageSwitcher CheckedTextView '
           'AutoCompleteTextView MultiAutoCompleteTextView Chronometer TextClock DatePicker TimePicker NumberPicker '
           'CalendarView SearchView Toolbar TabHost TabWidget Space AbsListView AdapterView AbsSeekBar '
           'MediaController').split():
    ANDROID_SHORT[_n] = 'android.widget.' + _n
ANDROID_SHORT['WebView'] = 'android.webkit.WebView'

SRC_BY_PKG = defaultdict(set)   # pkg -> simple class names defined in sources


def resolve_type(src, t):
    if not t:
        return None
    t = re.sub(r'<.*', '', t).strip().rstrip('?')
    if not t or not t[0].isalpha():
        return None
    head = t.split('.')[0]
    if head in src.imports:
        return src.imports[head] + t[len(head):]
    if t[0].islower() and '.' in t:
        return t
    # nested class of this file / same package
    for name, kind, header, a, b in src.classes:
        if name == head:
            outer = [c for c in src.classes if c[3] < a < c[4]]
            if outer:
                return src.pkg + '.' + '.'.join(c[0] for c in sorted(outer, key=lambda c: c[3])) + '.' + t
            return src.pkg + '.' + t
    if head in SRC_BY_PKG.get(src.pkg, ()):
        return src.pkg + '.' + t
    if head in ANDROID_SHORT:
        return ANDROID_SHORT[head] + t[len(head):]
    if t in ('String', 'Object', 'Integer', 'int', 'boolean'):
        return None
    return src.pkg + '.' + t if src.pkg else t


# ---------------------------------------------------------------------------------------------
# Reading the code: where each layout is used, and the ids each use looks up

CONCRETE = {
    'android.view.ViewGroup': 'android.widget.LinearLayout',
    'android.widget.AdapterView': 'android.widget.ListView',
    'android.widget.AbsListView': 'android.widget.ListView',
    'android.widget.CompoundButton': 'android.widget.CheckBox',
    'android.widget.Checkable': 'android.widget.CheckBox',
    'android.widget.AbsSeekBar': 'android.widget.SeekBar',
    'android.widget.AbsSpinner': 'android.widget.Spinner',
    'com.scwang.smartrefresh.layout.api.RefreshLayout': 'com.scwang.smartrefresh.layout.SmartRefreshLayout',
}
LOOKUPS = {'findViewById', 'getView', 'findView', 'findRequiredView', 'findRequiredViewAsType', 'castView',
           'findOptionalViewAsType', '$', 'getViewById'}
HELPER_TYPES = {   # BaseViewHolder-style helpers: helper.setText(R.id.x, ...)
    'setText': 'android.widget.TextView', 'setTextColor': 'android.widget.TextView',
    'setTypeface': 'android.widget.TextView', 'linkify': 'android.widget.TextView',
    'setHint': 'android.widget.TextView', 'setTextSize': 'android.widget.TextView',
    'setImageResource': 'android.widget.ImageView', 'setImageBitmap': 'android.widget.ImageView',
    'setImageDrawable': 'android.widget.ImageView', 'setImageUrl': 'android.widget.ImageView',
    'setChecked': 'android.widget.CheckBox', 'setProgress': 'android.widget.ProgressBar',
    'setMax': 'android.widget.ProgressBar', 'setRating': 'android.widget.RatingBar',
    'setAdapter': 'android.widget.ListView',
}
HELPER_VIEW = {'setVisible', 'setGone', 'setBackgroundRes', 'setBackgroundColor', 'setTag', 'setAlpha',
               'setEnabled', 'setOnClickListener', 'setOnLongClickListener', 'setOnTouchListener',
               'setNestView', 'addOnClickListener', 'addOnLongClickListener', 'setInVisible'}
CLICK_CALLS = {'addOnClickListener', 'addOnLongClickListener', 'setOnClickListener', 'setOnLongClickListener',
               '@OnClick', '@OnLongClick'}
SCREEN_CLASSES = {'android.app.Activity', 'androidx.fragment.app.Fragment', 'android.app.Fragment', 'android.app.Dialog'}
MENU_METHODS = {'onOptionsItemSelected', 'onContextItemSelected', 'onMenuItemClick', 'onNavigationItemSelected'}


class Node:
    """one view of one layout"""
    def __init__(self, vid):
        self.id = vid
        self.vb = []          # classes the *_ViewBinding classes require (they win)
        self.strict = []      # resolved class names from casts, declarations, ButterKnife
        self.weak = []        # from calls like setText
        self.click = False
        self.state = False
        self.anim = False
        self.radio = False
        self.container = False
        self.progress = False
        self.parent = None    # class of the parent its LayoutParams need
        self.where = set()


class Model:
    def __init__(self, srcs):
        self.srcs = srcs
        self.refs = defaultdict(lambda: defaultdict(list))   # type -> name -> [(src, pos)]
        self.own = defaultdict(OrderedDict)     # scope -> layouts (ordered set)
        self.items = defaultdict(dict)          # scope -> item type key -> layout
        self.pool = defaultdict(OrderedDict)    # scope -> inflated layouts, not kept in a variable
        self.poolv = defaultdict(OrderedDict)   # scope -> inflated layouts kept in a variable
        self.root_type = {}                     # layout -> class its root must be (a cast on inflate)
        self.varl = defaultdict(list)           # (src.path, var) -> [(pos, layout)]
        self.layout_users = defaultdict(set)    # layout -> scopes
        self.layouts = OrderedDict()            # layout -> OrderedDict(id -> Node)
        self.menus = defaultdict(OrderedDict)   # menu -> ids
        self.other_ids = OrderedDict()          # ids referenced, with no layout
        self.fmt_args = {}                      # string -> [arg kinds]
        self.stub_layouts = {}                  # layout of a ViewStub id -> its layout name
        self.src_by_class = {}
        self.sub = defaultdict(set)
        self.hier = Hier(srcs)
        for s in srcs:
            for name, kind, header, a, b in s.classes:
                self.src_by_class.setdefault(self.scope_at(s, a), s)
        for fqn in list(self.hier.src_by_fqn):
            p = self.hier.sup(fqn)
            if p:
                self.sub[p].add(fqn)

    # scopes: fqn of a named class, or 'anon:<path>:<pos>' of an anonymous class body
    def named_scope(self, s, pos):
        outer = sorted([c for c in s.classes if c[3] <= pos <= c[4]], key=lambda c: c[3])
        if not outer:
            return s.pkg + '.' + os.path.splitext(os.path.basename(s.path))[0]
        return s.pkg + '.' + '.'.join(c[0] for c in outer)

    def scope_at(self, s, pos):
        a = s.anon_at(pos)
        c = s.class_at(pos)
        if a and (not c or a[3] > c[1]):
            return 'anon:%s:%d' % (s.path, a[3])
        return self.named_scope(s, pos)

    def outer_scopes(self, s, pos):
        """innermost first: anonymous bodies and named classes around pos"""
        res = []
        for a in sorted([a for a in s.anons if a[3] <= pos <= a[4]], key=lambda a: -a[3]):
            res.append((a[3], 'anon:%s:%d' % (s.path, a[3])))
        for c in s.classes:
            if c[3] <= pos <= c[4]:
                res.append((c[3], self.named_scope(s, c[3])))
        res.sort(key=lambda t: -t[0])
        if not res:
            res.append((0, self.named_scope(s, pos)))
        return [r[1] for r in res]

    def add_own(self, scope, layout):
        self.own[scope][layout] = 1
        self.layout_users[layout].add(scope)

    def is_screen(self, layout):
        """a layout that an activity, fragment or dialog shows as its whole content (else: a list
        item, header or part, which gets a wrap_content root)"""
        for sc, lays in self.own.items():
            if layout in lays and not sc.startswith('anon:'):
                chain = self.hier.chain(sc)
                if any(c in SCREEN_CLASSES for c in chain) or re.search(r'(Activity|Activty|Fragment|Dialog)$', chain[-1]) \
                        or re.search(r'(Activity|Activty|Fragment|Dialog)$', sc):
                    return True
        return False

    # ---- pass 1: layouts
    def pass_layouts(self):
        for s in self.srcs:
            code = s.code
            for m in R_RE.finditer(code):
                typ, name, p = m.group(1), m.group(2), m.start()
                self.refs[typ][name].append((s, p))
                if typ != 'layout':
                    continue
                self.layouts.setdefault(name, OrderedDict())
                call = call_at(code, p)
                scope = self.scope_at(s, p)
                named = self.named_scope(s, p)
                meth = s.method_at(p)
                mname = meth[0] if meth else ''
                before = code[max(0, p - 40):p]
                if call is None:
                    if re.search(r'\breturn\s*$', before) or (s.kotlin and re.search(r'\)\s*(?::\s*Int\s*)?=\s*$', before)):
                        self.add_own(scope, name)
                    else:
                        self.layout_users[name].add(named)
                        self.pool[named][name] = 1
                    continue
                cn = call['name']
                if cn == 'setContentView':
                    r = call['recv']
                    if r in (None, 'this', 'super', 'getWindow()', 'mActivity', 'activity'):
                        self.add_own(named, name)
                    else:
                        self.varl[(s.path, r.split('.')[0].split('(')[0])].append((p, name))
                        self.layout_users[name].add(named)
                elif cn == 'inflate':
                    var, _ = assigned_var(code, call['start'])
                    cast = cast_before(code, call['start'])
                    if cast:
                        self.root_type[name] = resolve_type(s, cast)
                    if mname == 'onCreateView' or (var and re.search(r'(?:(?<![\w.])|(?<=getWindow\(\)\.))setContentView\(\s*' + re.escape(var) + r'\b', code)):
                        self.add_own(named, name)
                    else:
                        (self.poolv if var else self.pool)[named][name] = 1
                        self.layout_users[name].add(named)
                    if var:
                        self.varl[(s.path, var)].append((p, name))
                elif cn in ('super', 'this'):
                    self.add_own(named, name)
                elif cn == 'addItemType':
                    key = code[call['open'] + 1:p].split(',')[0].strip().split('.')[-1]
                    self.items[named][key] = name
                    self.add_own(named, name)
                elif call['new']:
                    a = [a for a in s.anons if a[1] < p < a[2] and a[0].split('.')[-1] == cn]
                    if a:
                        self.add_own('anon:%s:%d' % (s.path, a[0][3]), name)
                    else:
                        t = resolve_type(s, cn)
                        self.add_own(t, name)
                else:
                    self.layout_users[name].add(named)
                    self.pool[named][name] = 1

    def eff_own(self, scope, seen=None):
        """layouts a class shows: its own, else those of its subclasses"""
        o = list(self.own.get(scope, {}))
        if o or scope.startswith('anon:'):
            return o
        seen = seen or set()
        if scope in seen:
            return []
        seen.add(scope)
        res = []
        for sub in sorted(self.sub.get(scope, ())):
            for l in self.eff_own(sub, seen):
                if l not in res:
                    res.append(l)
        return res

    def ancestors(self, fqn):
        return self.hier.chain(fqn)[1:] if not fqn.startswith('anon:') else []

    # ---- pass 2: ids
    def field_type(self, s, var, seen=None):
        if not s or not var:
            return None
        m = re.search(r'(?:val|var)\s+' + re.escape(var) + r'\s*:\s*([\w.]+)', s.code) if s.kotlin else None
        if not m:
            m = re.search(r'(?<![\w.])([A-Z][\w.]*)(?:<[^;=(){}]*>)?\s+' + re.escape(var) + r'\s*[;=,)]', s.code)
        if m and m.group(1) not in ('R',):
            return resolve_type(s, m.group(1))
        seen = seen or set()
        seen.add(s.path)
        for c in s.classes:   # fields of a superclass in the sources
            p = self.hier.sup(s.pkg + '.' + c[0])
            ps = self.src_by_class.get(p)
            if ps and ps.path not in seen:
                return self.field_type(ps, var, seen)
        return None

    def lparams_parent(self, s, arg):
        """class whose LayoutParams the argument of setLayoutParams is"""
        arg = arg.strip()
        m = re.match(r'new\s+([\w.]+)\.LayoutParams\b', arg)
        if m:
            return resolve_type(s, m.group(1))
        m = re.match(r'(?:[\w.]+\.)?(\w+)\(\s*[^()]*\)$', arg)
        if m:
            for o in self.srcs:
                mm = re.search(r'\b([\w.]+)\.LayoutParams\s+' + m.group(1) + r'\s*\(', o.code)
                if mm:
                    return resolve_type(o, mm.group(1))
            return None
        m = re.match(r'(?:this\.)?(\w+)$', arg)
        if m:
            mm = re.search(r'\b([\w.]+)\.LayoutParams\s+' + m.group(1) + r'\b', s.code)
            if mm:
                return resolve_type(s, mm.group(1))
        return None

    def switch_expr(self, s, p):
        best = None
        for m in re.finditer(r'\bswitch\s*\(', s.code[:p]):
            q = match_close(s.code, m.end() - 1)
            b = s.code.find('{', q)
            if b < 0 or b > p:
                continue
            e = match_close(s.code, b)
            if e > p and (best is None or m.start() > best[0]):
                best = (m.start(), s.code[m.end():q], b)
        return best

    def id_kind(self, s, p, e, meth):
        """kind of a non-lookup id use: click / radio / menu / weak"""
        code = s.code
        before = code[max(0, p - 80):p]
        expr = None
        if re.search(r'\bcase\s*$', before):
            sw = self.switch_expr(s, p)
            expr = sw[1] if sw else ''
        else:
            m = re.search(r'([\w.()]+)\s*==\s*$', before) or re.match(r'\s*==\s*([\w.()]+)', code[e:e + 80])
            if m:
                expr = m.group(1)
        if expr is None:
            m = re.search(r'=\s*\{[^{};]*$', code[max(0, p - 300):p])
            return 'view' if m else 'weak'
        mn = meth[0] if meth else ''
        if 'ItemId' in expr or 'itemId' in expr or mn in MENU_METHODS:
            return 'menu'
        if 'heck' in expr or mn == 'onCheckedChanged':
            return 'radio'
        for m in re.finditer(r'setOnItemChild(?:Long)?ClickListener\s*\(', code):
            if m.end() - 1 < p < match_close(code, m.end() - 1):
                return 'weak'
        a = s.anon_at(p)
        if a and 'ItemChild' in a[0]:
            return 'weak'
        return 'click'

    def target_layouts(self, s, p, recv, vb_target):
        if vb_target:
            o = self.eff_own(vb_target) or list(self.pool.get(vb_target, {})) or list(self.poolv.get(vb_target, {}))
            return o
        meth = s.method_at(p)
        if recv:
            var = re.split(r'[.(]', recv)[0]
            cands = self.varl.get((s.path, var))
            if cands:
                if meth:
                    inm = [c for c in cands if meth[1] <= c[0] <= meth[2]]
                    if inm:
                        prev = [c for c in inm if c[0] < p] or inm
                        return [prev[-1][1]]
                    if re.search(r'\b(?:View|ViewGroup|\w+Layout|\w+Holder)\s+' + re.escape(var) + r'\b', s.code[meth[1] - 300 if meth[1] > 300 else 0:meth[2]]):
                        cands = None
                if cands:
                    prev = [c for c in cands if c[0] < p]
                    return [(prev[-1] if prev else cands[0])[1]]
        scopes = self.outer_scopes(s, p)
        for sc in scopes:
            if sc in self.items:
                key = self.case_key(s, p)
                if key and key in self.items[sc]:
                    return [self.items[sc][key]]
        for sc in scopes:
            if self.own.get(sc):
                return list(self.own[sc])
        for sc in scopes:
            if self.pool.get(sc):
                return list(self.pool[sc])
        if not recv or recv in ('this', 'getWindow()', 'getActivity()', 'mActivity', 'activity'):
            for sc in scopes:
                if self.poolv.get(sc):
                    return list(self.poolv[sc])
        for sc in scopes:
            o = self.eff_own(sc)
            if o:
                return o
        return []

    def case_key(self, s, p):
        code = s.code
        for m in reversed(list(re.finditer(r'\bswitch\s*\(', code[:p]))):
            q = match_close(code, m.end() - 1)
            if not re.search(r'ItemViewType|ItemType|getType', code[m.end():q]):
                continue
            b = code.find('{', q)
            if b < 0 or b > p or match_close(code, b) < p:
                continue
            labels = list(re.finditer(r'\bcase\s+([\w.]+)\s*:', code[b:p]))
            if labels:
                return labels[-1].group(1).split('.')[-1]
        return None

    def node(self, layout, vid):
        return self.layouts.setdefault(layout, OrderedDict()).setdefault(vid, Node(vid))

    def pass_ids(self):
        self.var_nodes = defaultdict(list)   # (src path, var) -> [Node]
        menu_ids = defaultdict(list)         # src path -> ids
        for s in self.srcs:
            code = s.code
            vb_target = vb_src = None
            if s.path.endswith('_ViewBinding.java'):
                m = re.search(r'private\s+([\w.]+)\s+target\s*;', code) or \
                    re.search(r'_ViewBinding\(\s*(?:final\s+)?([\w.]+)\s+target', code)
                if m:
                    vb_target = resolve_type(s, m.group(1))
                    vb_src = self.src_by_class.get(vb_target)
            for m in R_RE.finditer(code):
                if m.group(1) != 'id':
                    continue
                vid, p, e = m.group(2), m.start(), m.end()
                meth = s.method_at(p)
                call = call_at(code, p)
                cn = call['name'] if call else None
                if cn in KEYWORDS:
                    cn = None
                strict, weak = [], []
                kind, var, recv, varsrc = 'view', None, None, s
                flags = set()
                if cn in LOOKUPS or (cn and call['argi'] == 0 and re.match(r'(find|get)\w*View\w*$', cn) and cn not in HELPER_TYPES):
                    if call['argi'] != (1 if cn in ('findRequiredView', 'findRequiredViewAsType', 'castView', 'findOptionalViewAsType') else 0):
                        kind = 'weak'
                    recv = call['recv']
                    if call['targ']:
                        strict.append(resolve_type(s, call['targ']))
                    mm = re.search(r'([\w.]+)\.class\s*$', code[call['open'] + 1:call['close']])
                    if mm:
                        strict.append(resolve_type(s, mm.group(1)))
                    cast = cast_before(code, call['start'])
                    if cast:
                        strict.append(resolve_type(s, cast))
                    var, decl = assigned_var(code, call['start'])
                    if vb_target and var:
                        varsrc = vb_src
                    if cn == 'castView':
                        kind = 'weak'   # the findRequiredView before it counts
                    if decl:
                        strict.append(resolve_type(s, decl))
                    elif var and not cast and not call['targ'] and not mm:
                        strict.append(self.field_type(varsrc, var))
                    tail = code[call['close'] + 1:call['close'] + 120]
                    if re.match(r'\s*\.\s*(setOnClickListener|setOnLongClickListener)\b', tail):
                        flags.add('click')
                    if re.match(r'\s*\.\s*(setSelected|setChecked|setActivated|setEnabled)\b', tail):
                        flags.add('state')
                    mm = re.match(r'\s*\.\s*(\w+)\(', tail)
                    if mm and mm.group(1) in HELPER_TYPES:
                        weak.append(HELPER_TYPES[mm.group(1)])
                    mm = re.match(r'\s*\.\s*setLayoutParams\(', tail)
                    if mm:
                        a0 = call['close'] + 1 + mm.end() - 1
                        flags.add(('parent', self.lparams_parent(s, code[a0 + 1:match_close(code, a0)])))
                    oc = call_at(code, call['start'])
                    if oc and oc['name'] == 'into':
                        weak.append('android.widget.ImageView')
                    if cn == 'findRequiredView':
                        nxt = code.find('findRequired', call['close'])
                        seg = code[call['close']:nxt if nxt > 0 else len(code)]
                        if 'setOnClickListener' in seg or 'setOnLongClickListener' in seg:
                            flags.add('click')
                        if 'setOnCheckedChangeListener' in seg:
                            weak.append('android.widget.CompoundButton')
                            flags.add('state')
                        if 'addTextChangedListener' in seg:
                            weak.append('android.widget.TextView')
                    if cast and 'ViewStub' in cast and re.match(r'\s*\)\s*\.\s*inflate\(\s*\)', tail):
                        mm = re.search(r'(\w+)\s*=\s*\(\s*\(\s*ViewStub\s*\)\s*$', code[max(0, call['start'] - 80):call['start']])
                        if mm:
                            flags.add(('stub', mm.group(1)))
                    if cast and 'AnimationDrawable' in code[call['close']:call['close'] + 80] and \
                            re.match(r'\s*\)\s*\.\s*get(Drawable|Background)\(\)', tail):
                        flags.add('anim')
                elif cn == '@BindView':
                    mm = re.match(r'\s*\)\s*(?:@\w+(?:\([^)]*\))?\s*)*(?:(?:public|private|protected|static|final|lateinit|internal)\s+)*'
                                  r'(?:(?:var|val)\s+(\w+)\s*:\s*([\w.]+)|([\w.]+)(?:<[^;]*?>)?\s+(\w+))', code[e:e + 300])
                    if mm:
                        strict.append(resolve_type(s, mm.group(2) or mm.group(3)))
                        var = mm.group(1) or mm.group(4)
                elif cn in CLICK_CALLS and (cn.startswith('@') or call['argi'] == 0 or cn.startswith('add')):
                    flags.add('click')
                    recv = call['recv']
                elif cn in HELPER_TYPES and call['argi'] == 0 and call['recv']:
                    weak.append(HELPER_TYPES[cn])
                    recv = call['recv']
                    if cn in ('setProgress', 'setMax'):
                        flags.add('progress')
                elif cn in HELPER_VIEW and call['argi'] == 0 and call['recv']:
                    recv = call['recv']
                elif cn == 'setToolBar' and call['argi'] == 0:
                    strict.append('androidx.appcompat.widget.Toolbar')
                elif cn in ('replace', 'add') and call['recv'] and (call['argi'] == 0 or 'Fragment' in call['recv']):
                    weak.append('android.widget.FrameLayout')
                    flags.add('container')
                elif cn == 'findItem' and call['argi'] == 0:
                    kind = 'menu'
                elif cn == 'check' and call['argi'] == 0:
                    kind = 'radio'
                elif cn is None:
                    kind = self.id_kind(s, p, e, meth)
                else:
                    kind = 'weak'
                    log('weak id use %s:%d %s(R.id.%s' % (s.rel, s.line(p), cn, vid))
                if kind == 'menu':
                    menu_ids[s.path].append(vid)
                    continue
                if kind == 'weak':
                    self.other_ids.setdefault(vid, s.rel)
                    continue
                if kind == 'click':
                    flags.add('click')
                if kind == 'radio':
                    flags.add('radio')
                    weak.append('android.widget.RadioButton')
                layouts = self.target_layouts(s, p, recv, vb_target)
                if not layouts:
                    self.other_ids.setdefault(vid, s.rel)
                    log('no layout for R.id.%s at %s:%d' % (vid, s.rel, s.line(p)))
                    continue
                for l in layouts:
                    n = self.node(l, vid)
                    if vb_target:
                        n.vb += [t for t in strict if t]
                    n.strict += [t for t in strict if t]
                    n.weak += [t for t in weak if t]
                    n.where.add(s.rel)
                    for f in flags:
                        if f == 'click':
                            n.click = True
                        elif f == 'state':
                            n.state = True
                        elif f == 'radio':
                            n.radio = True
                        elif f == 'container':
                            n.container = True
                        elif f == 'progress':
                            n.progress = True
                        elif f == 'anim':
                            n.anim = True
                        elif f[0] == 'parent' and f[1]:
                            n.parent = f[1]
                        elif f[0] == 'stub':
                            stub = 'gen_stub_' + vid.lower()
                            self.stub_layouts[(l, vid)] = stub
                            self.layouts.setdefault(stub, OrderedDict())
                            self.varl[(s.path, f[1])].append((p, stub))
                    if var:
                        self.var_nodes[(varsrc.path if varsrc else s.path, var)].append(n)
        # what the code does with the variables holding views
        for (path, var), nodes in self.var_nodes.items():
            s = next((x for x in self.srcs if x.path == path), None)
            if not s:
                continue
            v = re.escape(var)
            code = s.code
            click = re.search(r'(?<![\w.])(?:this\.|target\.)?' + v + r'\s*\.\s*(?:setOnClickListener|setOnLongClickListener)\b', code)
            state = re.search(r'(?<![\w.])(?:this\.)?' + v + r'\s*\.\s*(?:setSelected|setChecked|setActivated|setEnabled|isSelected|isChecked|toggle)\b', code)
            anim = re.search(r'\(\s*AnimationDrawable\s*\)\s*' + v + r'\s*\.\s*get(?:Drawable|Background)\(', code)
            prog = re.search(r'(?<![\w.])' + v + r'\s*\.\s*(?:setProgress|setMax)\(', code)
            lp = re.search(r'(?<![\w.])' + v + r'\s*\.\s*setLayoutParams\(', code)
            parent = self.lparams_parent(s, code[lp.end():match_close(code, lp.end() - 1)]) if lp else None
            for n in nodes:
                n.click |= bool(click)
                n.state |= bool(state)
                n.anim |= bool(anim)
                n.progress |= bool(prog)
                if parent:
                    n.parent = parent
        # menus: the ids tested in files that inflate the menu
        for name, uses in self.refs.get('menu', {}).items():
            for s, p in uses:
                for vid in menu_ids.get(s.path, []):
                    self.menus[name][vid] = 1
        for path, ids in menu_ids.items():
            if not any(s.path == path for n in self.refs.get('menu', {}).values() for s, p in n):
                for vid in ids:
                    self.other_ids.setdefault(vid, os.path.relpath(path, ROOT))


# ---------------------------------------------------------------------------------------------
# What src/main/res already holds

RES_DIR_TYPES = {'layout', 'drawable', 'mipmap', 'anim', 'animator', 'menu', 'xml', 'raw', 'color', 'font',
                 'interpolator', 'transition'}
VALUE_TAGS = {'string': 'string', 'color': 'color', 'style': 'style', 'dimen': 'dimen', 'string-array': 'array',
              'integer-array': 'array', 'array': 'array', 'attr': 'attr', 'declare-styleable': 'styleable',
              'bool': 'bool', 'integer': 'integer', 'plurals': 'plurals', 'drawable': 'drawable',
              'fraction': 'fraction'}


def existing_res(res_dirs):
    have = defaultdict(set)
    for d in sorted(g for r in res_dirs for g in glob.glob(os.path.join(r, '*'))):
        base = os.path.basename(d).split('-')[0]
        for f in sorted(glob.glob(os.path.join(d, '*'))):
            name = os.path.basename(f).split('.')[0]
            text = ''
            if f.endswith('.xml'):
                text = open(f, encoding='utf-8', errors='replace').read()
                text = re.sub(r'<!--.*?-->', '', text, flags=re.S)
                for m in re.finditer(r'@\+id/(\w+)', text):
                    have['id'].add(m.group(1))
            if base == 'values':
                for m in re.finditer(r'<([\w-]+)\s[^>]*?name="([^"]+)"', text):
                    tag = m.group(1)
                    if tag == 'item':
                        t = re.search(r'type="(\w+)"', m.group(0))
                        if t:
                            have[t.group(1)].add(m.group(2))
                    elif tag in VALUE_TAGS:
                        have[VALUE_TAGS[tag]].add(m.group(2).replace('.', '_'))
            elif base in RES_DIR_TYPES:
                have[base].add(name)
    return have


# ---------------------------------------------------------------------------------------------
# Layout writing

BIG_TYPES = ('RecyclerView', 'ListView', 'GridView', 'ExpandableListView', 'ViewPager', 'ViewPager2', 'WebView',
             'ScrollView', 'NestedScrollView', 'RefreshLayout', 'DrawerLayout', 'CoordinatorLayout', 'X5WebView')
LIST_TYPES = ('RecyclerView', 'ListView', 'GridView', 'ExpandableListView', 'ScrollView', 'NestedScrollView',
              'WebView', 'ViewPager')
PREFIX_TYPES = [('ll_', 'android.widget.LinearLayout'), ('lin_', 'android.widget.LinearLayout'),
                ('rl_', 'android.widget.RelativeLayout'), ('rel_', 'android.widget.RelativeLayout'),
                ('fl_', 'android.widget.FrameLayout'), ('iv_', 'android.widget.ImageView'),
                ('img_', 'android.widget.ImageView'), ('et_', 'android.widget.EditText'),
                ('cb_', 'android.widget.CheckBox'), ('rb_', 'android.widget.RadioButton'),
                ('rg_', 'android.widget.RadioGroup'), ('btn_', 'android.widget.Button')]
SIMPLE_GROUPS = {'android.widget.LinearLayout', 'android.widget.RelativeLayout', 'android.widget.FrameLayout',
                 'androidx.cardview.widget.CardView', 'androidx.constraintlayout.widget.ConstraintLayout'}
LABEL_PREFIX = re.compile(r'^(tv|btn|bt|iv|ll|rl|fl|lin|rel|img|ib|cb|rb|ck|rg|view|layout|text|image|button)_')


def label(vid):
    w = LABEL_PREFIX.sub('', vid)
    w = re.sub(r'([a-z])([A-Z])', r'\1 \2', w).replace('_', ' ').strip().lower() or vid
    return w[:1].upper() + w[1:]


def xml_tag(fqn):
    for pfx in ('android.widget.', 'android.view.', 'android.webkit.'):
        if fqn.startswith(pfx) and '.' not in fqn[len(pfx):]:
            return fqn[len(pfx):], None
    parts = fqn.split('.')
    for i, p in enumerate(parts[:-1]):
        if p[:1].isupper():   # nested class
            return 'view', '.'.join(parts[:i + 1]) + '$' + '$'.join(parts[i + 1:])
    return fqn, None


class Writer:
    def __init__(self, model, have):
        self.M = model
        self.have = have
        self.new = defaultdict(list)     # type -> names added
        self.files = []                  # (path, content)
        self.placed_ids = set(have['id'])
        self.drawables = OrderedDict()   # gen drawable name -> xml or ('png', ...)
        self.notes = []

    def concrete(self, t):
        t = CONCRETE.get(t, t)
        self.M.hier.sup(t)
        if t in self.M.hier.abstract and t not in CONCRETE.values():
            self.notes.append('view class %s is abstract or an interface' % t)
        return t

    def is_a(self, t, base):
        return t == base or self.M.hier.is_sub(t, base)

    def decide(self, n, layout):
        def pick(ts):
            ts = [self.concrete(t) for t in ts if t]
            uniq = list(OrderedDict.fromkeys(ts))
            for c in uniq:
                if all(self.is_a(c, t) for t in uniq):
                    return c
            if uniq:
                # unrelated classes: a custom one (not android.*) may still extend the others
                custom = [c for c in uniq if not c.startswith('android.')]
                best = max(custom or uniq, key=ts.count)
                self.notes.append('%s/%s: view classes %s disagree, took %s' % (layout, n.id, uniq, best))
                return best
            return None
        vague = ('android.view.View',)
        t = pick([x for x in n.vb if x not in vague]) or pick([x for x in n.strict if x not in vague]) or \
            pick([x for x in n.weak if x not in vague])
        if not t:
            for pfx, tt in PREFIX_TYPES:
                if n.id.startswith(pfx):
                    t = tt
                    break
        if not t and (n.strict or n.weak):
            t = 'android.view.View'
        if not t and re.search(r'line|divider|diver', n.id):
            t = 'android.view.View'
        if t == 'android.widget.Button' and any(self.is_a(x, 'android.widget.TextView') and x != 'android.widget.Button' for x in n.strict):
            t = 'android.widget.TextView'
        return t or 'android.widget.TextView'

    def src_drawable(self, n, t):
        name = 'gen_src_' + re.sub(r'[^a-z0-9_]', '_', n.id.lower())
        if n.anim:
            name = 'gen_anim_' + re.sub(r'[^a-z0-9_]', '_', n.id.lower())
        if name in self.have['drawable'] or name in self.drawables:
            return name
        rgb = name_color(n.id)
        circle = bool(re.search(r'head|avatar|icon|circle|point|dot', n.id)) or 'Circle' in t
        if n.anim:
            self.drawables[name] = ('anim', rgb)
        elif n.state:
            self.drawables[name] = ('state', rgb, circle)
        else:
            self.drawables[name] = ('shape', rgb, circle)
        return name

    def view_xml(self, n, t, ind, root_match, children=(), inner=False):
        tag, cls = xml_tag(t)
        short = t.rsplit('.', 1)[-1]
        a = OrderedDict()
        if cls:
            a['class'] = cls
        a['android:id'] = '@+id/' + n.id
        big = n.container or any(k in short for k in BIG_TYPES) or (
            self.is_a(t, 'android.view.ViewGroup') and re.search(r'container|content|frame', n.id))
        w, h = 'wrap_content', 'wrap_content'
        if big:
            w = 'match_parent'
            if inner:
                h = 'match_parent'
            elif root_match:
                h = '0dp'
                a['android:layout_weight'] = None
        elif self.is_a(t, 'android.widget.EditText') or self.is_a(t, 'android.widget.AbsSeekBar') or \
                n.progress or 'Tab' in short or 'Toolbar' in short or t in SIMPLE_GROUPS or \
                self.is_a(t, 'android.widget.RadioGroup'):
            w = 'match_parent'
        line = t == 'android.view.View' and re.search(r'line|divider|diver|split', n.id)
        if line:
            w, h = 'match_parent', '1dp'
        a['android:layout_width'] = w
        a['android:layout_height'] = h
        if 'android:layout_weight' in a:
            a['android:layout_weight'] = '1'
            a.move_to_end('android:layout_weight')
        if line:
            a['android:background'] = '#DDDDDD'
        elif t == 'android.view.View' and n.click:
            a['android:layout_width'] = a['android:layout_height'] = '48dp'
            a['android:background'] = '@drawable/gen_state_bg'
            self.state_bg()
        if tag == 'ViewStub':
            a['android:layout'] = '@layout/' + self.M.stub_layouts.get((self.cur, n.id), 'gen_stub_' + n.id.lower())
        if self.is_a(t, 'android.widget.ImageView'):
            a['android:src'] = '@drawable/' + self.src_drawable(n, t)
        elif self.is_a(t, 'android.widget.TextView'):
            if self.is_a(t, 'android.widget.EditText'):
                pass
            elif self.is_a(t, 'android.widget.CompoundButton') or self.is_a(t, 'android.widget.Button') or n.click:
                a['android:text'] = label(n.id)
            if n.state and not self.is_a(t, 'android.widget.CompoundButton') and not self.is_a(t, 'android.widget.EditText'):
                a['android:background'] = '@drawable/gen_state_bg'
                a['android:padding'] = '6dp'
                self.state_bg()
        if n.progress and self.is_a(t, 'android.widget.ProgressBar') and not self.is_a(t, 'android.widget.AbsSeekBar'):
            a['style'] = '?android:attr/progressBarStyleHorizontal'
        if n.anim and not self.is_a(t, 'android.widget.ImageView'):
            a['android:background'] = '@drawable/' + self.src_drawable(n, t)
        if n.click and t in SIMPLE_GROUPS and not children:
            children = [('label', label(n.id))]
        if t in SIMPLE_GROUPS and t.endswith('LinearLayout') and children:
            a['android:orientation'] = 'vertical'
        pad = ' ' * ind
        lines = [pad + '<' + tag]
        for k, v in a.items():
            lines.append('%s    %s="%s"' % (pad, k, v))
        if not children:
            lines[-1] += ' />'
            return '\n'.join(lines)
        lines[-1] += '>'
        for c in children:
            lines.append('')
            if c[0] == 'label':
                lines.append('%s    <TextView\n%s        android:layout_width="wrap_content"\n%s        android:layout_height="wrap_content"\n%s        android:text="%s" />'
                             % (pad, pad, pad, pad, c[1]))
            else:
                lines.append(self.view_xml(c[1], c[2], ind + 4, root_match, c[3], inner=c[4]))
        lines.append('')
        lines.append(pad + '</' + tag + '>')
        return '\n'.join(lines)

    def state_bg(self):
        if 'gen_state_bg' not in self.have['drawable']:
            self.drawables.setdefault('gen_state_bg', ('state_bg',))

    def layout_xml(self, name):
        M = self.M
        self.cur = name
        nodes = M.layouts.get(name, {})
        # ids that a base class's layout around this one holds already
        skip = set()
        for sc in M.layout_users.get(name, ()):
            for anc in M.ancestors(sc):
                for l in M.own.get(anc, {}):
                    if l != name:
                        skip |= set(M.layouts.get(l, {}))
        views = [(n, self.decide(n, name)) for vid, n in nodes.items() if vid not in skip]
        users = sorted(M.layout_users.get(name, ()))
        screen = M.is_screen(name)
        root_t = M.root_type.get(name)
        who = list(OrderedDict.fromkeys(u.rsplit('.', 1)[-1] if not u.startswith('anon:') else
                                        os.path.splitext(os.path.basename(u.split(':')[1]))[0] for u in users))
        head = '<?xml version="1.0" encoding="utf-8"?>\n<!-- Generated by tools/genres.py%s -->\n' % (
            (': views looked up by ' + ', '.join(who[:4]) + (', ...' if len(who) > 4 else '')) if who else '')
        if root_t and not M.hier.is_sub(self.concrete(root_t), 'android.view.ViewGroup'):
            # the code casts the inflated root itself to a view class
            tag, cls = xml_tag(self.concrete(root_t))
            if views:
                self.notes.append('%s: root is a %s, views %s left out' % (name, tag, [n.id for n, t in views]))
            return head + '<%s %s\n%s    android:layout_width="match_parent"\n    android:layout_height="wrap_content" />\n' % (
                tag, ANDROID_NS, ('    class="%s"\n' % cls) if cls else '')
        # nesting: lists into refresh layouts, radio buttons into their group, views into the
        # parent class their LayoutParams need
        kids = defaultdict(list)
        used = set()
        for n, t in views:
            if 'Refresh' in t.rsplit('.', 1)[-1]:
                for m, tt in views:
                    if m.id not in used and m is not n and any(k in tt.rsplit('.', 1)[-1] for k in LIST_TYPES):
                        kids[n.id].append(('view', m, tt, [], True))
                        used.add(m.id)
                        break
            if self.is_a(t, 'android.widget.RadioGroup'):
                for m, tt in views:
                    if m.id not in used and self.is_a(tt, 'android.widget.RadioButton'):
                        kids[n.id].append(('view', m, tt, [], False))
                        used.add(m.id)
        tree = [(n, t, kids[n.id]) for n, t in views if n.id not in used]
        root_cls = self.concrete(root_t) if root_t else 'android.widget.LinearLayout'
        rtag, rcls = xml_tag(root_cls)
        body = []
        for n, t, kids in tree:
            if n.parent and n.parent != 'android.widget.LinearLayout':
                ptag, pcls = xml_tag(self.concrete(n.parent))
                inner = self.view_xml(n, t, 8, False, kids)
                body.append('    <%s%s\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content">\n\n%s\n\n    </%s>'
                            % (ptag, ('\n        class="%s"' % pcls) if pcls else '', inner, ptag))
            else:
                body.append(self.view_xml(n, t, 4, screen, kids))
        lin = self.is_a(root_cls, 'android.widget.LinearLayout')
        out = head + '<%s %s%s\n    android:layout_width="match_parent"\n    android:layout_height="%s"%s' % (
            rtag, ANDROID_NS, ('\n    class="%s"' % rcls) if rcls else '', 'match_parent' if screen else 'wrap_content',
            '\n    android:orientation="vertical"' if lin else '')
        if not body:
            return out + ' />\n'
        return out + '>\n\n' + '\n\n'.join(body) + '\n\n</%s>\n' % rtag


# ---------------------------------------------------------------------------------------------
# Colours and placeholder art

HUES = {'red': 0.0, 'orange': 0.08, 'yellow': 0.14, 'green': 0.36, 'blue': 0.58, 'bule': 0.58, 'cyan': 0.5,
        'purple': 0.78, 'pink': 0.92, 'gold': 0.12, 'harry': 0.1}
OFF_WORDS = {'unchecked', 'uncheck', 'unselected', 'unselect', 'normal', 'off', 'not', 'disable', 'disabled',
             'gray', 'grey', 'unenable', 'no'}
ON_WORDS = {'checked', 'check', 'selected', 'select', 'on', 'enable', 'enabled', 'done', 'focus', 'pressed'}


def hsv(h, s, v, a=255):
    r, g, b = colorsys.hsv_to_rgb(h % 1.0, s, v)
    return (int(r * 255), int(g * 255), int(b * 255), a)


def name_hash(name):
    return int(hashlib.md5(name.encode()).hexdigest()[:8], 16)


def name_color(name, state=None):
    """a colour that tells this name apart; state 'on'/'off' for the two looks of a control"""
    words = set(re.split(r'[_\W]+|(?<=[a-z])(?=[A-Z])', name.lower()))
    hv = name_hash(name)
    alpha = 160 if words & {'trans', 'transe', 'transparent'} else 255
    hue = next((HUES[w] for w in words if w in HUES), None)
    if state is None:
        off = words & OFF_WORDS
        if hue is not None:
            off -= {'normal'}   # normal_btn_green: a green button
        state = 'off' if off else 'on' if words & ON_WORDS else None
    if state == 'off' or (hue is None and words & {'gray', 'grey'}):
        return hsv(0.6, 0.05, 0.62 + (hv % 10) / 100.0, alpha)
    if 'black' in words:
        return (40, 40, 40, alpha)
    if 'white' in words:   # white art stands on dark bars: a pale tint still shows on white
        return hsv((hv % 360) / 360.0, 0.3, 0.9, alpha)
    if hue is None:
        hue = (hv % 360) / 360.0
    if state == 'on':
        return hsv(hue, 0.85, 0.85, alpha)
    return hsv(hue + ((hv >> 9) % 20 - 10) / 360.0, 0.55 + (hv >> 12) % 20 / 100.0, 0.72 + (hv >> 16) % 15 / 100.0, alpha)


def hexc(c):
    return '#%02X%02X%02X%02X' % (c[3], c[0], c[1], c[2]) if c[3] != 255 else '#%02X%02X%02X' % c[:3]


def png(w, h, shape, color):
    """RGBA PNG of one solid shape: circle, round (rounded square), bar, up/down/left/right (triangle)"""
    rows = []
    r = min(w, h) / 2.0
    rad = min(w, h) / 5.0
    for y in range(h):
        row = bytearray([0])
        for x in range(w):
            cx, cy = x + 0.5, y + 0.5
            if shape == 'circle':
                inside = (cx - w / 2.0) ** 2 + (cy - h / 2.0) ** 2 <= (r - 1) ** 2
            elif shape == 'bar':
                inside = True
            elif shape in ('up', 'down', 'left', 'right'):
                u, v = (cx / w, cy / h)
                if shape == 'up':
                    inside = v >= 0.2 and abs(u - 0.5) <= (v - 0.2) * 0.6
                elif shape == 'down':
                    inside = v <= 0.8 and abs(u - 0.5) <= (0.8 - v) * 0.6
                elif shape == 'left':
                    inside = u >= 0.2 and abs(v - 0.5) <= (u - 0.2) * 0.6
                else:
                    inside = u <= 0.8 and abs(v - 0.5) <= (0.8 - u) * 0.6
            else:
                dx = max(rad - cx, 0, cx - (w - rad))
                dy = max(rad - cy, 0, cy - (h - rad))
                inside = dx * dx + dy * dy <= rad * rad
            row += bytes(color) if inside else b'\0\0\0\0'
        rows.append(bytes(row))
    raw = zlib.compress(b''.join(rows), 9)

    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)) + \
        chunk(b'IDAT', raw) + chunk(b'IEND', b'')


def art_shape(name):
    """size and shape of the placeholder for a drawable/mipmap name"""
    words = set(name.lower().split('_'))
    if words & {'line', 'diver', 'divider', 'split'}:
        return 48, 2, 'bar'
    if 'shadow' in words:
        return 16, 48, 'bar'
    for d in ('up', 'down', 'left', 'right'):
        if d in words:
            return 48, 48, d
    if words & {'enter', 'arrow', 'back'}:
        return 48, 48, 'left' if 'back' in words else 'right'
    if words & {'bg', 'btn', 'tag', 'background'}:
        return 96, 48, 'round'
    if words & {'circle', 'point', 'dot', 'avatar', 'head', 'header', 'smile', 'cry'}:
        return 48, 48, 'circle'
    return 48, 48, 'circle' if name_hash(name) % 2 else 'round'


def shape_xml(color, circle, size=40):
    return ('<shape xmlns:android="http://schemas.android.com/apk/res/android" android:shape="%s">\n'
            '    <solid android:color="%s" />\n    <size android:width="%ddp" android:height="%ddp" />\n%s</shape>\n'
            % ('oval' if circle else 'rectangle', hexc(color), size, size, '' if circle else '    <corners android:radius="6dp" />\n'))


def selector_xml(on, off):
    return ('<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
            '    <item android:state_selected="true" android:drawable="@drawable/%s" />\n'
            '    <item android:state_checked="true" android:drawable="@drawable/%s" />\n'
            '    <item android:state_activated="true" android:drawable="@drawable/%s" />\n'
            '    <item android:state_pressed="true" android:drawable="@drawable/%s" />\n'
            '    <item android:drawable="@drawable/%s" />\n</selector>\n' % (on, on, on, on, off))


def color_value(name):
    """a readable colour for a colour name: hex in the name, else by the words in it"""
    low = name.lower()
    m = re.search(r'(?:^|_)([0-9a-f]{6}|[0-9a-f]{3})(?:_|$)', low)
    if m:
        h = m.group(1)
        if len(h) == 3:
            h = ''.join(c * 2 for c in h)
        return '#' + h.upper()
    if re.match(r'^f[0-9a-f]_bg$|^[e-f][0-9a-f]$', low):
        return '#' + low[:2].upper() * 3
    words = set(re.split(r'[_\W]+', low))
    hv = name_hash(name)
    if 'transparent' in words:
        return '#00000000'
    if words & {'transe', 'trans'} and 'black' in words:
        return '#CC000000' if 'deep' in words else '#80000000'
    if 'white' in words:
        return '#FFFFFF'
    if 'black' in words:
        return '#222222'
    hue = next((HUES[w] for w in words if w in HUES), None)
    if words & {'line', 'split', 'divider'}:
        return '#DDDDDD'
    if words & {'bg', 'background'}:
        c = hsv(hue if hue is not None else (hv % 360) / 360.0, 0.06, 0.97)
        return hexc(c)
    if hue is not None:
        v = 0.55 if 'dark' in words else 0.85
        return hexc(hsv(hue + (hv % 10) / 360.0, 0.75, v))
    if words & {'unselected', 'unselect', 'normal'}:
        return '#666666'
    if words & {'selected', 'select', 'accent'}:
        return '#2D8CF0'
    if words & {'title', 'tittle', 'text', 'content', 'name'}:
        return '#333333'
    if words & {'info', 'desc', 'tips', 'hint'}:
        return '#666666'
    if words & {'date', 'time', 'gray', 'grey'}:
        return '#999999'
    if words & {'notice', 'warn', 'new'}:
        return '#FF8A00'
    return hexc(hsv((hv % 360) / 360.0, 0.6, 0.6))


# ---------------------------------------------------------------------------------------------
# Values

def split_args(text):
    out, d, cur = [], 0, ''
    for ch in text:
        if ch in '([{':
            d += 1
        elif ch in ')]}':
            d -= 1
        if ch == ',' and d == 0:
            out.append(cur.strip())
            cur = ''
        else:
            cur += ch
    if cur.strip():
        out.append(cur.strip())
    return out


def arg_fmt(a, code):
    a = a.strip()
    if re.match(r'^\(\s*(int|long|short)\s*\)', a) or re.match(r'^-?\d+$', a) or re.search(r'\.(size|length)\(\)$', a):
        return 'd'
    if re.match(r'^\w+$', a) and re.search(r'\b(int|long|short|Integer|Long)\s+' + a + r'\b', code):
        return 'd'
    return 's'


def string_formats(uses):
    """placeholders a string needs: from getString(R.string.x, a, b) or String.format(getString(R.string.x), a)"""
    best = []
    for s, p in uses:
        code = s.code
        call = call_at(code, p)
        if not call or call['name'] not in ('getString', 'getText'):
            continue
        e = code.find('.', p)
        args = split_args(code[call['open'] + 1:call['close']])
        if len(args) > 1 and re.search(r'R\.string\.', args[0]):
            fm = [arg_fmt(a, code) for a in args[1:]]
        else:
            outer = call_at(code, call['start'])
            if not outer or outer['name'] != 'format':
                continue
            oargs = split_args(code[outer['open'] + 1:outer['close']])
            k = next((i for i, a in enumerate(oargs) if 'R.string.' in a), None)
            if k is None:
                continue
            fm = [arg_fmt(a, code) for a in oargs[k + 1:]]
        # %d only where every use passes a whole number
        best = ['d' if all(v[i] == 'd' for v in (best, fm) if i < len(v)) else 's'
                for i in range(max(len(best), len(fm)))]
    return best


def string_text(name, fm):
    words = [w for w in re.split(r'_+', name) if w]
    t = ' '.join(words)
    t = t[:1].upper() + t[1:]
    if fm:
        t += ': ' + ' '.join('%%%d$%s' % (i + 1, f) for i, f in enumerate(fm))
    return t


def style_xml(name, uses):
    kind = 'theme'
    for s, p in uses:
        call = call_at(s.code, p)
        cn = call['name'] if call else ''
        if cn == 'setAnimationStyle' or 'anim' in name.lower():
            kind = 'anim'
        elif (call and call['new'] and 'Dialog' in cn) or (cn == 'super' and re.search(r'extends\s+\w*Dialog\b', s.code)) \
                or 'dialog' in name.lower():
            kind = 'dialog'
    if kind == 'anim':
        return '    <style name="%s" />' % name
    if kind == 'dialog':
        extra = ''
        if re.search(r'trans', name, re.I):
            extra = ('\n        <item name="android:windowBackground">@android:color/transparent</item>'
                     '\n        <item name="android:backgroundDimEnabled">true</item>')
        return ('    <style name="%s" parent="Theme.AppCompat.Light.Dialog">\n'
                '        <item name="windowNoTitle">true</item>%s\n    </style>' % (name, extra))
    return '    <style name="%s" parent="AppTheme" />' % name


def anim_xml(name):
    low = name.lower()
    dur = 1000 if 'long' in low else 300
    head = '<?xml version="1.0" encoding="utf-8"?>\n'
    if re.search(r'slid|slide|translate|top|bottom|left|right', low):
        axis = 'Y' if re.search(r'top|bottom|up|down', low) or not re.search(r'left|right', low) else 'X'
        sign = '-' if re.search(r'top|left|up', low) else ''
        if re.search(r'out', low):
            fr, to = '0', sign + '100%'
        else:
            fr, to = sign + '100%', '0'
        return head + ('<translate xmlns:android="http://schemas.android.com/apk/res/android"\n'
                       '    android:duration="%d"\n    android:from%sDelta="%s"\n    android:to%sDelta="%s" />\n'
                       % (dur, axis, fr, axis, to))
    fr, to = ('1.0', '0.0') if 'out' in low else ('0.0', '1.0')
    return head + ('<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n'
                   '    android:duration="%d"\n    android:fromAlpha="%s"\n    android:toAlpha="%s" />\n' % (dur, fr, to))


def values_file(path, entries, notes):
    """append entries (lines of xml) to values/<file>, creating it if needed"""
    if not entries:
        return None
    if os.path.exists(path):
        text = open(path, encoding='utf-8').read()
        i = text.rfind('</resources>')
        return text[:i] + '\n'.join(entries) + '\n' + text[i:]
    return '<?xml version="1.0" encoding="utf-8"?>\n<!-- Generated by tools/genres.py; entries may be edited by hand -->\n<resources>\n' + \
        '\n'.join(entries) + '\n</resources>\n'


def xml_text(t):
    return t.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')


def stamp(xml):
    """marks a generated layout with a checksum of its text, so --update can tell it was not edited"""
    return xml.replace(' -->', ' [genres %s] -->' % hashlib.sha1(xml.encode('utf-8')).hexdigest()[:10], 1)


def unedited(text):
    m = re.search(r' \[genres (\w+)\]', text)
    return bool(m) and hashlib.sha1(text.replace(m.group(0), '', 1).encode('utf-8')).hexdigest()[:10] == m.group(1)


# ---------------------------------------------------------------------------------------------

def main():
    files = []
    for d in SRC_DIRS:
        for root, ds, fs in os.walk(d):
            for f in fs:
                if f.endswith('.java') or f.endswith('.kt'):
                    files.append(os.path.join(root, f))
    files.sort()
    srcs = [Src(f) for f in files]
    skipped = [s for s in srcs if s.support]
    srcs = [s for s in srcs if not s.support]
    for s in srcs:
        for c in s.classes:
            SRC_BY_PKG[s.pkg].add(c[0])
    M = Model(srcs)
    M.pass_layouts()
    M.pass_ids()
    have = existing_res([RES])
    aar_res = glob.glob(os.path.join(ROOT, 'target/aar/main/*/res'))
    if not aar_res:
        print('genres.py: target/aar/main/*/res not found; run `mvn -q generate-sources` first, so that '
              'names the libraries define are not made twice')
        sys.exit(2)
    lib = existing_res(aar_res)
    for typ, names in lib.items():
        if typ != 'id':
            have[typ] |= names
    have_ids_lib = lib['id']
    W = Writer(M, have)
    out = []   # (relative path, bytes or str)
    added = defaultdict(list)

    # layouts
    written_ids = set()
    for name in M.layouts:
        if name in have['layout']:
            path = glob.glob(os.path.join(RES, 'layout*', name + '.xml'))
            text = open(path[0], encoding='utf-8').read() if path else ''
            if UPDATE and path and path[0] == os.path.join(RES, 'layout', name + '.xml') and unedited(text):
                xml = stamp(W.layout_xml(name))
                written_ids |= set(re.findall(r'@\+id/(\w+)', xml))
                if xml != text:
                    out.append(('layout/%s.xml' % name, xml))
                    added['layout (rewritten: not edited since made)'].append(name)
                continue
            ids = set(re.findall(r'@\+id/(\w+)', text))
            keep = OrderedDict(W.drawables)
            want = re.findall(r'@\+id/(\w+)', W.layout_xml(name))
            W.drawables = keep
            miss = [v for v in want if v not in ids]
            if miss:
                W.notes.append('layout %s exists and lacks views for %s: add them by hand%s' % (
                    name, ', '.join(miss), ', or run with --update' if unedited(text) else ''))
            continue
        xml = stamp(W.layout_xml(name))
        written_ids |= set(re.findall(r'@\+id/(\w+)', xml))
        out.append(('layout/%s.xml' % name, xml))
        added['layout'].append(name)

    # menus
    for name, ids in M.menus.items():
        if name in have['menu']:
            continue
        items = ''.join('    <item\n        android:id="@+id/%s"\n        android:title="%s" />\n' % (v, label(v)) for v in ids)
        out.append(('menu/%s.xml' % name, '<?xml version="1.0" encoding="utf-8"?>\n<menu %s>\n%s</menu>\n' % (ANDROID_NS, items)))
        written_ids |= set(ids)
        added['menu'].append(name)

    # ids only referenced
    ids = [v for v in M.refs.get('id', {}) if v not in written_ids and v not in have['id'] and v not in have_ids_lib]
    gen_ids = ['    <item type="id" name="%s" />' % v for v in ids]
    added['id'] = ids

    # strings
    ent = []
    for name, uses in M.refs.get('string', {}).items():
        if name in have['string']:
            continue
        ent.append('    <string name="%s">%s</string>' % (name, xml_text(string_text(name, string_formats(uses)))))
        added['string'].append(name)
    gen_strings = ent
    # colours
    gen_colors = []
    for name in M.refs.get('color', {}):
        if name not in have['color']:
            gen_colors.append('    <color name="%s">%s</color>' % (name, color_value(name)))
            added['color'].append(name)
    # styles
    gen_styles = []
    for name, uses in M.refs.get('style', {}).items():
        if name not in have['style']:
            gen_styles.append(style_xml(name, uses))
            added['style'].append(name)
    # dimens, arrays, integers, bools
    gen_misc = []
    for name, uses in M.refs.get('dimen', {}).items():
        if name not in have['dimen']:
            gen_misc.append('    <dimen name="%s">%s</dimen>' % (name, '14sp' if re.search(r'text|size|sp', name) else '16dp'))
            added['dimen'].append(name)
    for name, uses in M.refs.get('array', {}).items():
        if name not in have['array']:
            ints = any('getIntArray' in s.code[max(0, p - 40):p] for s, p in uses)
            tag = 'integer-array' if ints else 'string-array'
            items = ''.join('        <item>%s</item>\n' % (str(i + 1) if ints else '%s %d' % (label(name), i + 1)) for i in range(3))
            gen_misc.append('    <%s name="%s">\n%s    </%s>' % (tag, name, items, tag))
            added['array'].append(name)
    for name in M.refs.get('integer', {}):
        if name not in have['integer']:
            gen_misc.append('    <integer name="%s">1</integer>' % name)
            added['integer'].append(name)
    for name in M.refs.get('bool', {}):
        if name not in have['bool']:
            gen_misc.append('    <bool name="%s">true</bool>' % name)
            added['bool'].append(name)
    for name in M.refs.get('styleable', {}):
        if name.split('_')[0] not in have['styleable']:
            W.notes.append('R.styleable.%s: not generated (write the attrs by hand)' % name)
    # anims
    for name in M.refs.get('anim', {}):
        if name not in have['anim']:
            out.append(('anim/%s.xml' % name, anim_xml(name)))
            added['anim'].append(name)

    # drawables and mipmaps named by the code
    head = '<?xml version="1.0" encoding="utf-8"?>\n'
    taken = set(have['drawable'])
    for typ in ('drawable', 'mipmap'):
        for name, uses in M.refs.get(typ, {}).items():
            if name in have[typ]:
                continue
            added[typ].append(name)
            w, h, shape = art_shape(name)
            anim = any(re.search(r'\(\s*AnimationDrawable\s*\)', s.code[p:p + 400]) for s, p in uses)
            sel = re.search(r'(^selector_|_selector$|^ic_tab_)', name) or \
                any((call_at(s.code, p) or {}).get('name') == 'setButtonDrawable' for s, p in uses)
            if anim:
                frames = ['gen_%s_f%d' % (name, i) for i in (1, 2)]
                for i, f in enumerate(frames):
                    if f not in taken:
                        out.append(('drawable/%s.png' % f, png(w, h, 'circle' if i else 'round', name_color(name + str(i), 'on' if i else 'off'))))
                        taken.add(f)
                out.append(('%s/%s.xml' % (typ, name), head + '<animation-list xmlns:android="http://schemas.android.com/apk/res/android" android:oneshot="false">\n'
                            + ''.join('    <item android:drawable="@drawable/%s" android:duration="300" />\n' % f for f in frames) + '</animation-list>\n'))
            elif sel:
                on, off = 'gen_%s_on' % name, 'gen_%s_off' % name
                for f, st in ((on, 'on'), (off, 'off')):
                    if f not in taken:
                        out.append(('drawable/%s.png' % f, png(w, h, shape, name_color(name, st))))
                        taken.add(f)
                out.append(('%s/%s.xml' % (typ, name), head + selector_xml(on, off)))
            else:
                out.append(('%s/%s.png' % (typ, name), png(w, h, shape, name_color(name))))
    # placeholders that only the generated layouts show
    for name, spec in W.drawables.items():
        if name in have['drawable']:
            continue
        kind = spec[0]
        if kind == 'shape':
            xml = head + shape_xml(spec[1], spec[2])
        elif kind == 'state':
            on, off = name_color(name, 'on'), name_color(name, 'off')
            xml = head + ('<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
                          '    <item android:state_selected="true">\n%s    </item>\n'
                          '    <item android:state_checked="true">\n%s    </item>\n'
                          '    <item android:state_activated="true">\n%s    </item>\n'
                          '    <item>\n%s    </item>\n</selector>\n') % tuple(
                ''.join('        ' + l + '\n' for l in shape_xml(c, spec[2]).replace(' xmlns:android="http://schemas.android.com/apk/res/android"', '').splitlines())
                for c in (on, on, on, off))
        elif kind == 'anim':
            xml = head + ('<animation-list xmlns:android="http://schemas.android.com/apk/res/android" android:oneshot="false">\n%s</animation-list>\n'
                          % ''.join('    <item android:duration="300">\n%s    </item>\n' % ''.join(
                              '        ' + l + '\n' for l in shape_xml(c, i == 1).replace(' xmlns:android="http://schemas.android.com/apk/res/android"', '').splitlines())
                              for i, c in enumerate((name_color(name, 'on'), name_color(name + 'x', 'on')))))
        else:   # state_bg: the background of TextViews that the code selects, checks or disables
            xml = head + ('<selector xmlns:android="http://schemas.android.com/apk/res/android">\n'
                          '    <item android:state_enabled="false">\n        <shape><solid android:color="#E0E0E0" /><corners android:radius="4dp" /></shape>\n    </item>\n'
                          '    <item android:state_selected="true">\n        <shape><solid android:color="#BBDEFB" /><stroke android:width="1dp" android:color="#2D8CF0" /><corners android:radius="4dp" /></shape>\n    </item>\n'
                          '    <item android:state_checked="true">\n        <shape><solid android:color="#BBDEFB" /><stroke android:width="1dp" android:color="#2D8CF0" /><corners android:radius="4dp" /></shape>\n    </item>\n'
                          '    <item android:state_activated="true">\n        <shape><solid android:color="#BBDEFB" /><stroke android:width="1dp" android:color="#2D8CF0" /><corners android:radius="4dp" /></shape>\n    </item>\n'
                          '    <item android:state_pressed="true">\n        <shape><solid android:color="#FFE0B2" /><corners android:radius="4dp" /></shape>\n    </item>\n'
                          '    <item>\n        <shape><solid android:color="#FFFFFF" /><stroke android:width="1dp" android:color="#BDBDBD" /><corners android:radius="4dp" /></shape>\n    </item>\n'
                          '</selector>\n')
        out.append(('drawable/%s.xml' % name, xml))
        added['drawable (layout placeholder)'].append(name)

    vals = [('values/gen_ids.xml', gen_ids), ('values/gen_strings.xml', gen_strings),
            ('values/gen_colors.xml', gen_colors), ('values/gen_styles.xml', gen_styles),
            ('values/gen_values.xml', gen_misc)]
    for rel, entries in vals:
        text = values_file(os.path.join(RES, rel), entries, W.notes)
        if text:
            out.append((rel, text))

    # write
    for rel, data in out:
        path = os.path.join(RES, rel)
        if DRY:
            continue
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'wb') as f:
            f.write(data if isinstance(data, bytes) else data.encode('utf-8'))
    print('%s %d source files read (%d skipped: android.support)' % ('would add:' if DRY else 'genres.py:', len(srcs), len(skipped)))
    for typ in ('layout', 'layout (rewritten: not edited since made)', 'id', 'string', 'color', 'style', 'dimen',
                'array', 'integer', 'bool', 'anim', 'menu', 'drawable', 'mipmap', 'drawable (layout placeholder)'):
        if added.get(typ):
            print('  %-30s %d' % (typ, len(added[typ])))
    if not any(added.values()):
        print('  nothing to add')
    unplaced = [v for v in added['id']]
    if unplaced and VERBOSE:
        print('ids with no layout (in values/gen_ids.xml): ' + ', '.join('%s (%s)' % (v, M.other_ids.get(v, '?')) for v in unplaced))
    for n in OrderedDict.fromkeys(W.notes):
        print('note: ' + n)


if __name__ == '__main__':
    main()
