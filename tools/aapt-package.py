#!/usr/bin/env python3
"""Packages src/main/res, the manifest and the assets into the resource apk that Robolectric reads,
keeping the resource ids that the committed R classes hold (res/values/public.xml).

Debian's aapt (v1) insists that type id 1 is `attr`, while the committed R gives type 1 to `mipmap`.
So aapt gets a copy of res/ whose public.xml has every type id one higher (attr takes the free id 1),
and afterwards the type ids in resources.arsc and in the compiled XML files are moved back down by
one, with attr going last.

usage: aapt-package.py <manifest> <res dir> <assets dir or -> <framework-res.apk> <out apk>
"""
import os, re, shutil, struct, subprocess, sys, tempfile, zipfile

manifest, res, assets, framework, out = sys.argv[1:6]
work = tempfile.mkdtemp(prefix='aapt-')
res2 = os.path.join(work, 'res')
shutil.copytree(res, res2)
public = os.path.join(res2, 'values', 'public.xml')
text = open(public, encoding='utf-8').read()
shift = lambda m: '0x7f%02x' % (int(m.group(1), 16) + 1)
open(public, 'w', encoding='utf-8').write(re.sub(r'0x7f([0-9a-fA-F]{2})', shift, text))

cmd = ['aapt', 'package', '-f', '-M', manifest, '-S', res2, '-I', framework, '-F', out]
if assets != '-' and os.path.isdir(assets):
    cmd[7:7] = ['-A', assets]
subprocess.check_call(cmd)

u16 = lambda b, o: struct.unpack_from('<H', b, o)[0]
u32 = lambda b, o: struct.unpack_from('<I', b, o)[0]


def fix_ref(data, ntypes):
    """maps an aapt-space id of this package to the committed one"""
    if data >> 24 != 0x7f:
        return data
    t = (data >> 16) & 0xff
    t = ntypes if t == 1 else t - 1
    return (data & 0xff00ffff) | (t << 16)


def fix_value(buf, off, ntypes):
    """Res_value at off: size(2) res0(1) dataType(1) data(4); 0x01 reference, 0x07 dynamic ref"""
    if buf[off + 3] in (0x01, 0x07):
        struct.pack_into('<I', buf, off + 4, fix_ref(u32(buf, off + 4), ntypes))


def fix_arsc(buf):
    pos = u16(buf, 2)  # after the table header
    ntypes = 0
    while pos < len(buf):
        ctype, hsize, size = u16(buf, pos), u16(buf, pos + 2), u32(buf, pos + 4)
        if ctype == 0x0200 and u32(buf, pos + 8) == 0x7f:
            pkg = pos
            types_off = pkg + u32(buf, pkg + 268)
            ntypes = u32(buf, types_off + 8)
            # type string i names type id i+1: put attr (index 0) last
            offs = types_off + u16(buf, types_off + 2)
            arr = [u32(buf, offs + 4 * i) for i in range(ntypes)]
            arr = arr[1:] + arr[:1]
            for i, v in enumerate(arr):
                struct.pack_into('<I', buf, offs + 4 * i, v)
            p = pkg + hsize
            end = pkg + size
            while p < end:
                ct, hs, sz = u16(buf, p), u16(buf, p + 2), u32(buf, p + 4)
                if ct in (0x0201, 0x0202):  # type, typeSpec: id is the byte after the header
                    tid = buf[p + 8]
                    buf[p + 8] = ntypes if tid == 1 else tid - 1
                if ct == 0x0201:
                    count, start = u32(buf, p + 12), u32(buf, p + 16)
                    for i in range(count):
                        eo = u32(buf, p + hs + 4 * i)
                        if eo == 0xffffffff:
                            continue
                        e = p + start + eo
                        esize, flags = u16(buf, e), u16(buf, e + 2)
                        if flags & 1:  # map entry: parent, count, then name + value pairs
                            struct.pack_into('<I', buf, e + 8, fix_ref(u32(buf, e + 8), ntypes))
                            m = e + esize
                            for _ in range(u32(buf, e + 12)):
                                struct.pack_into('<I', buf, m, fix_ref(u32(buf, m), ntypes))
                                fix_value(buf, m + 4, ntypes)
                                m += 12
                        else:
                            fix_value(buf, e + esize, ntypes)
                p += sz
        pos += size
    return ntypes


def fix_xml(buf, ntypes):
    if len(buf) < 8 or u16(buf, 0) != 0x0003:
        return False
    p = u16(buf, 2)
    while p < len(buf):
        ct, sz = u16(buf, p), u32(buf, p + 4)
        if ct == 0x0102:  # start element: attributes after the 16-byte node header
            ext = p + 16
            start, asize, count = u16(buf, ext + 8), u16(buf, ext + 10), u16(buf, ext + 12)
            for i in range(count):
                fix_value(buf, ext + start + i * asize + 12, ntypes)
        p += sz
    return True


src = zipfile.ZipFile(out)
items = [(i, src.read(i.filename)) for i in src.infolist()]
src.close()
arsc = bytearray(dict((i.filename, d) for i, d in items)['resources.arsc'])
ntypes = fix_arsc(arsc)
tmp = out + '.tmp'
with zipfile.ZipFile(tmp, 'w') as z:
    for info, data in items:
        if info.filename == 'resources.arsc':
            data = bytes(arsc)
        elif info.filename.endswith('.xml'):
            b = bytearray(data)
            if fix_xml(b, ntypes):
                data = bytes(b)
        z.writestr(info, data)
os.replace(tmp, out)
shutil.rmtree(work)
