/*
 * host.c
 *
 * A stand-in for the synchronization server's native layer, which can't be had here. It
 * implements the project's natives over a plain in-memory model: the remote tables with their
 * columns, the pending row of a download statement, the upserts and deletes the download
 * accepted, the uploaded row sets and the native value arrays of rows. StubHost (stubs/java)
 * loads it, and its own natives build that model and show it.
 * The function names and signatures come from the headers that javac -h writes.
 */
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "welredex_ml_script_MLDownloadData.h"
#include "welredex_ml_script_MLPreparedStatement.h"
#include "welredex_ml_script_MLResultSet.h"
#include "welredex_ml_script_MLResultSetMetaData.h"
#include "welredex_ml_script_MLRow.h"
#include "welredex_ml_script_MLUploadedTableData.h"
#include "welredex_ml_script_NativeSQLData.h"
#include "welredex_ml_script_StubHost.h"

#define PTR(handle) ((void *)(intptr_t)(handle))
#define HANDLE(ptr) ((jlong)(intptr_t)(ptr))

/* A value's kind is the native type code of what it holds; 0 is SQL NULL. */
enum { K_NULL, K_DOUBLE, K_BIGINT, K_BINARY, K_CHAR, K_DATE, K_INTEGER, K_REAL, K_SMALLINT,
	K_TIMESTAMP, K_TIME, K_UINTEGER, K_USMALLINT, K_WCHAR };

/*
 * Numbers go in d (double, real) or i (the integer kinds). Date and time fields are kept as
 * java.util.Date gives them: year since 1900, month from 0, day, hour, minute, second, nanos.
 * Text (UTF-8) and binary go in bytes.
 */
typedef struct {
	int kind;
	double d;
	int64_t i;
	int f[7];
	char *bytes;
	int len;
} value;

typedef struct {
	char *name;
	int jdbc_type, nullable, is_signed, pk;
} column;

/* A download row (vals), or an uploaded one (vals new, old for an update, else NULL). */
typedef struct row {
	value *vals, *old;
	int is_delete;
	struct row *next;
} row;

typedef struct {
	char *name;
	int ncols;
	column *cols;
	void *support;
	value *pending;			/* the open download row, or NULL */
	row *accepted, *last;	/* the download, in the order rows were accepted */
} table;

/* An upload: the rows not yet fetched, in order. */
typedef struct {
	table *t;
	row *first, *last;
} rowset;

/* ---- values ---- */

static void value_clear(value *v)
{
	free(v->bytes);
	memset(v, 0, sizeof *v);
}

static void values_free(value *vals, int n)
{
	if (!vals) return;
	for (int i = 0; i < n; i++) value_clear(&vals[i]);
	free(vals);
}

static int value_eq(const value *a, const value *b)
{
	return a->kind == b->kind && a->d == b->d && a->i == b->i && !memcmp(a->f, b->f, sizeof a->f)
		&& a->len == b->len && (a->len == 0 || !memcmp(a->bytes, b->bytes, a->len));
}

/* Each put_ writes one kind into v, which is NULL when there is nowhere to write. */
static jboolean put_num(value *v, int kind, int64_t i, double d)
{
	if (!v) return JNI_FALSE;
	value_clear(v);
	v->kind = kind;
	v->i = i;
	v->d = d;
	return JNI_TRUE;
}

static jboolean put_fields(value *v, int kind, int y, int mo, int d, int h, int mi, int s, int ns)
{
	if (!put_num(v, kind, 0, 0)) return JNI_FALSE;
	int f[7] = { y, mo, d, h, mi, s, ns };
	memcpy(v->f, f, sizeof f);
	return JNI_TRUE;
}

static jboolean put_bytes(value *v, int kind, const char *b, int len)
{
	if (!put_num(v, kind, 0, 0)) return JNI_FALSE;
	v->bytes = malloc(len + 1);
	memcpy(v->bytes, b, len);
	v->bytes[len] = 0;
	v->len = len;
	return JNI_TRUE;
}

/* A null String or array is SQL NULL. */
static jboolean put_string(JNIEnv *env, value *v, int kind, jstring s)
{
	if (!s) return put_num(v, K_NULL, 0, 0);
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	jboolean r = put_bytes(v, kind, c, strlen(c));
	(*env)->ReleaseStringUTFChars(env, s, c);
	return r;
}

static jboolean put_array(JNIEnv *env, value *v, jbyteArray a)
{
	if (!a) return put_num(v, K_NULL, 0, 0);
	jsize n = (*env)->GetArrayLength(env, a);
	jbyte *b = (*env)->GetByteArrayElements(env, a, NULL);
	jboolean r = put_bytes(v, K_BINARY, (const char *)b, n);
	(*env)->ReleaseByteArrayElements(env, a, b, JNI_ABORT);
	return r;
}

/* ---- text ---- */

typedef struct {
	char *s;
	size_t len, cap;
} text;

static void add(text *t, const char *fmt, ...)
{
	va_list ap;
	va_start(ap, fmt);
	int n = vsnprintf(NULL, 0, fmt, ap);
	va_end(ap);
	if (t->len + n + 1 > t->cap) {
		t->cap = (t->len + n + 1) * 2;
		t->s = realloc(t->s, t->cap);
	}
	va_start(ap, fmt);
	vsnprintf(t->s + t->len, n + 1, fmt, ap);
	va_end(ap);
	t->len += n;
}

/* What valueText prints before a value: the kind that was written. */
static const char *kind_names[] = { "NULL", "double", "int64", "binary", "utf8", "date", "int", "real",
	"smallint", "timestamp", "time", "uint", "usmallint", "wchar" };

static void add_value(text *t, const value *v)
{
	const int *f = v->f;
	switch (v->kind) {
	case K_NULL: add(t, "NULL"); break;
	case K_DOUBLE: add(t, "%.15g", v->d); break;
	case K_REAL: add(t, "%.7g", v->d); break;
	case K_CHAR: case K_WCHAR: add(t, "%s", v->bytes); break;
	case K_BINARY:
		add(t, "0x");
		for (int i = 0; i < v->len; i++) add(t, "%02x", (unsigned char)v->bytes[i]);
		break;
	case K_DATE: add(t, "%04d-%02d-%02d", f[0] + 1900, f[1] + 1, f[2]); break;
	case K_TIME: add(t, "%02d:%02d:%02d", f[3], f[4], f[5]); break;
	case K_TIMESTAMP:
		add(t, "%04d-%02d-%02d %02d:%02d:%02d.%09d", f[0] + 1900, f[1] + 1, f[2], f[3], f[4], f[5], f[6]);
		break;
	default: add(t, "%lld", (long long)v->i); break;
	}
}

static jstring text_string(JNIEnv *env, text *t)
{
	jstring s = (*env)->NewStringUTF(env, t->s ? t->s : "");
	free(t->s);
	return s;
}

/* ---- tables ---- */

static column *col_at(jlong tp, jint col)
{
	table *t = PTR(tp);
	return (t && col >= 1 && col <= t->ncols) ? &t->cols[col - 1] : NULL;
}

/* The native type code that follows from a column's JDBC type. */
static int cs_type(const column *c)
{
	switch (c->jdbc_type) {
	case 6: case 8: return K_DOUBLE;
	case -5: return K_BIGINT;
	case -2: case -3: case -4: return K_BINARY;
	case 1: case 12: case -1: case 2: case 3: return K_CHAR;
	case 91: return K_DATE;
	case 4: return c->is_signed ? K_INTEGER : K_UINTEGER;
	case 7: return K_REAL;
	case -7: return K_SMALLINT;
	case 5: case -6: return c->is_signed ? K_SMALLINT : K_USMALLINT;
	case 93: return K_TIMESTAMP;
	case 92: return K_TIME;
	case -15: case -9: case -16: return K_WCHAR;
	}
	return K_NULL;
}

static int rows_equal(const table *t, const value *a, const value *b, int pk_only)
{
	for (int c = 0; c < t->ncols; c++)
		if ((!pk_only || t->cols[c].pk) && !value_eq(&a[c], &b[c])) return 0;
	return 1;
}

/* ---- StubHost: the server's part ---- */

JNIEXPORT jlong JNICALL Java_welredex_ml_script_StubHost_newTable(JNIEnv *env, jclass cls, jstring name)
{
	table *t = calloc(1, sizeof *t);
	const char *c = (*env)->GetStringUTFChars(env, name, NULL);
	t->name = strdup(c);
	(*env)->ReleaseStringUTFChars(env, name, c);
	return HANDLE(t);
}

JNIEXPORT void JNICALL Java_welredex_ml_script_StubHost_addColumn(JNIEnv *env, jclass cls, jlong tp,
	jstring name, jint jdbc_type, jboolean nullable, jboolean is_signed, jboolean pk)
{
	table *t = PTR(tp);
	t->cols = realloc(t->cols, (t->ncols + 1) * sizeof *t->cols);
	column *c = &t->cols[t->ncols++];
	const char *n = (*env)->GetStringUTFChars(env, name, NULL);
	c->name = strdup(n);
	(*env)->ReleaseStringUTFChars(env, name, n);
	c->jdbc_type = jdbc_type;
	c->nullable = nullable;
	c->is_signed = is_signed;
	c->pk = pk;
}

JNIEXPORT jlong JNICALL Java_welredex_ml_script_StubHost_newTableArray(JNIEnv *env, jclass cls, jlongArray tables)
{
	jsize n = (*env)->GetArrayLength(env, tables);
	jlong *a = malloc((n + 1) * sizeof *a);
	(*env)->GetLongArrayRegion(env, tables, 0, n, a);
	return HANDLE(a);
}

JNIEXPORT jstring JNICALL Java_welredex_ml_script_StubHost_downloadText(JNIEnv *env, jclass cls, jlong tp)
{
	table *t = PTR(tp);
	text out = { 0 };
	for (row *r = t->accepted; r; r = r->next) {
		add(&out, r->is_delete ? "delete" : "upsert");
		const char *sep = " ";
		for (int c = 0; c < t->ncols; c++) {
			if (r->is_delete && !t->cols[c].pk) continue;
			add(&out, "%s", sep);
			add_value(&out, &r->vals[c]);
			sep = ", ";
		}
		add(&out, "\n");
	}
	return text_string(env, &out);
}

/* ---- MLDownloadData ---- */

JNIEXPORT jlong JNICALL Java_welredex_ml_script_MLDownloadData_native_1getJsupport(JNIEnv *env, jclass cls)
{
	return HANDLE(calloc(1, sizeof(int)));
}

JNIEXPORT void JNICALL Java_welredex_ml_script_MLDownloadData_native_1giveJsupport(JNIEnv *env, jclass cls, jlong support)
{
	free(PTR(support));
}

JNIEXPORT void JNICALL Java_welredex_ml_script_MLDownloadData_native_1setJsupportInTableStructs(JNIEnv *env,
	jclass cls, jlong support, jint num_tables, jlong array)
{
	jlong *tables = PTR(array);
	for (int i = 0; tables && i < num_tables; i++)
		((table *)PTR(tables[i]))->support = PTR(support);
}

JNIEXPORT jlong JNICALL Java_welredex_ml_script_MLDownloadData_native_1getTableInfoPtrAtIndex(JNIEnv *env,
	jclass cls, jlong array, jint index)
{
	jlong *tables = PTR(array);
	return tables ? tables[index] : 0;
}

JNIEXPORT jint JNICALL Java_welredex_ml_script_MLDownloadData_native_1getNumColumns(JNIEnv *env, jclass cls, jlong tp)
{
	table *t = PTR(tp);
	return t ? t->ncols : 0;
}

/* ---- MLResultSetMetaData ---- */

JNIEXPORT jstring JNICALL Java_welredex_ml_script_MLResultSetMetaData_native_1getTableName(JNIEnv *env, jclass cls, jlong tp)
{
	table *t = PTR(tp);
	return t ? (*env)->NewStringUTF(env, t->name) : NULL;
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLResultSetMetaData_native_1isPKColumn(JNIEnv *env, jclass cls, jlong tp, jint col)
{
	column *c = col_at(tp, col);
	return c && c->pk;
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLResultSetMetaData_native_1isNullable(JNIEnv *env, jclass cls, jlong tp, jint col)
{
	column *c = col_at(tp, col);
	return c && c->nullable;
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLResultSetMetaData_native_1isSigned(JNIEnv *env, jclass cls, jlong tp, jint col)
{
	column *c = col_at(tp, col);
	return c && c->is_signed;
}

JNIEXPORT jstring JNICALL Java_welredex_ml_script_MLResultSetMetaData_native_1getColumnName(JNIEnv *env, jclass cls, jlong tp, jint col)
{
	column *c = col_at(tp, col);
	return c ? (*env)->NewStringUTF(env, c->name) : NULL;
}

JNIEXPORT jint JNICALL Java_welredex_ml_script_MLResultSetMetaData_native_1getColumnType(JNIEnv *env, jclass cls, jlong tp, jint col)
{
	column *c = col_at(tp, col);
	return c ? c->jdbc_type : 0;
}

JNIEXPORT jint JNICALL Java_welredex_ml_script_MLResultSetMetaData_native_1getColumnCSType(JNIEnv *env, jclass cls, jlong tp, jint col)
{
	column *c = col_at(tp, col);
	return c ? cs_type(c) : 0;
}

/* ---- MLPreparedStatement: the pending download row ---- */

static value *pending_at(jlong tp, jint col)
{
	table *t = PTR(tp);
	return (col_at(tp, col) && t->pending) ? &t->pending[col - 1] : NULL;
}

JNIEXPORT void JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1cancelPendingRow(JNIEnv *env, jclass cls, jlong tp)
{
	table *t = PTR(tp);
	if (!t) return;
	values_free(t->pending, t->ncols);
	t->pending = NULL;
}

JNIEXPORT void JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1startPendingRow(JNIEnv *env, jclass cls,
	jlong tp, jboolean hash_on_pk)
{
	table *t = PTR(tp);
	if (!t) return;
	Java_welredex_ml_script_MLPreparedStatement_native_1cancelPendingRow(env, cls, tp);
	t->pending = calloc(t->ncols ? t->ncols : 1, sizeof(value));
}

/*
 * Ends the pending row. An upsert equal in every column to one already accepted, or a delete
 * whose PK values are already among the deletes, is dropped and gives false.
 */
JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1checkFilterAndEndPendingRow(JNIEnv *env,
	jclass cls, jlong tp, jboolean is_delete)
{
	table *t = PTR(tp);
	if (!t || !t->pending) return JNI_FALSE;
	for (row *r = t->accepted; r; r = r->next) {
		if (r->is_delete == is_delete && rows_equal(t, r->vals, t->pending, is_delete)) {
			Java_welredex_ml_script_MLPreparedStatement_native_1cancelPendingRow(env, cls, tp);
			return JNI_FALSE;
		}
	}
	row *r = calloc(1, sizeof *r);
	r->vals = t->pending;
	r->is_delete = is_delete;
	t->pending = NULL;
	if (t->last) t->last->next = r;
	else t->accepted = r;
	t->last = r;
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1setCSDouble(JNIEnv *env, jclass cls, jlong tp, jint col, jdouble v)
{
	return put_num(pending_at(tp, col), K_DOUBLE, 0, v);
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1setCSBigint(JNIEnv *env, jclass cls, jlong tp, jint col, jlong v)
{
	return put_num(pending_at(tp, col), K_BIGINT, v, 0);
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1setCSUInteger(JNIEnv *env, jclass cls, jlong tp, jint col, jlong v)
{
	return put_num(pending_at(tp, col), K_UINTEGER, v, 0);
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1setCSInteger(JNIEnv *env, jclass cls, jlong tp, jint col, jint v)
{
	return put_num(pending_at(tp, col), K_INTEGER, v, 0);
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1setCSReal(JNIEnv *env, jclass cls, jlong tp, jint col, jfloat v)
{
	return put_num(pending_at(tp, col), K_REAL, 0, v);
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1setCSSmallint(JNIEnv *env, jclass cls, jlong tp, jint col, jshort v)
{
	return put_num(pending_at(tp, col), K_SMALLINT, v, 0);
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1setCSUSmallint(JNIEnv *env, jclass cls, jlong tp, jint col, jint v)
{
	return put_num(pending_at(tp, col), K_USMALLINT, v, 0);
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1setCSDateStruct(JNIEnv *env, jclass cls,
	jlong tp, jint col, jint year, jint month, jint day)
{
	return put_fields(pending_at(tp, col), K_DATE, year, month, day, 0, 0, 0, 0);
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1setCSTimestampStruct(JNIEnv *env, jclass cls,
	jlong tp, jint col, jint year, jint month, jint day, jint hour, jint minute, jint second, jint nano)
{
	return put_fields(pending_at(tp, col), K_TIMESTAMP, year, month, day, hour, minute, second, nano);
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1setCSTimeStruct(JNIEnv *env, jclass cls,
	jlong tp, jint col, jint hour, jint minute, jint second)
{
	return put_fields(pending_at(tp, col), K_TIME, 0, 0, 0, hour, minute, second, 0);
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1setCSBinary(JNIEnv *env, jclass cls, jlong tp, jint col, jbyteArray v)
{
	return put_array(env, pending_at(tp, col), v);
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1setCSChar(JNIEnv *env, jclass cls, jlong tp, jint col, jstring v)
{
	return put_string(env, pending_at(tp, col), K_CHAR, v);
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1setCSWChar(JNIEnv *env, jclass cls, jlong tp, jint col, jstring v)
{
	return put_string(env, pending_at(tp, col), K_WCHAR, v);
}

JNIEXPORT void JNICALL Java_welredex_ml_script_MLPreparedStatement_native_1setNull(JNIEnv *env, jclass cls, jlong tp, jint col)
{
	put_num(pending_at(tp, col), K_NULL, 0, 0);
}

/* ---- uploaded rows ---- */

static int hex_digit(char c)
{
	return c <= '9' ? c - '0' : (c | 0x20) - 'a' + 10;
}

/* Parses the text of an uploaded value by its column's kind; a NULL text is SQL NULL. */
static void parse_value(value *v, int kind, const char *s)
{
	int f[7] = { 0 };
	char frac[10] = "";
	if (!s) return;
	switch (kind) {
	case K_DOUBLE: case K_REAL: put_num(v, kind, 0, strtod(s, NULL)); break;
	case K_CHAR: case K_WCHAR: put_bytes(v, kind, s, strlen(s)); break;
	case K_BINARY:
		if (strncmp(s, "0x", 2)) {
			put_bytes(v, kind, s, strlen(s));
			break;
		}
		put_bytes(v, kind, s, (strlen(s) - 2) / 2);
		for (int i = 0; i < v->len; i++) v->bytes[i] = hex_digit(s[2 + 2 * i]) * 16 + hex_digit(s[3 + 2 * i]);
		break;
	case K_DATE: case K_TIMESTAMP:
		sscanf(s, "%d-%d-%d %d:%d:%d.%9[0-9]", &f[0], &f[1], &f[2], &f[3], &f[4], &f[5], frac);
		for (int i = 0; i < 9; i++) f[6] = f[6] * 10 + (frac[i] ? frac[i] - '0' : 0);
		put_fields(v, kind, f[0] - 1900, f[1] - 1, f[2], f[3], f[4], f[5], kind == K_DATE ? 0 : f[6]);
		break;
	case K_TIME:
		sscanf(s, "%d:%d:%d", &f[3], &f[4], &f[5]);
		put_fields(v, kind, 0, 0, 0, f[3], f[4], f[5], 0);
		break;
	default: put_num(v, kind, strtoll(s, NULL, 10), 0); break;
	}
}

static value *parse_row(JNIEnv *env, table *t, jobjectArray texts)
{
	if (!texts) return NULL;
	value *vals = calloc(t->ncols ? t->ncols : 1, sizeof(value));
	for (int c = 0; c < t->ncols; c++) {
		jstring js = (*env)->GetObjectArrayElement(env, texts, c);
		const char *s = js ? (*env)->GetStringUTFChars(env, js, NULL) : NULL;
		parse_value(&vals[c], cs_type(&t->cols[c]), s);
		if (js) (*env)->ReleaseStringUTFChars(env, js, s);
	}
	return vals;
}

static void row_free(table *t, row *r)
{
	values_free(r->vals, t->ncols);
	values_free(r->old, t->ncols);
	free(r);
}

JNIEXPORT jlong JNICALL Java_welredex_ml_script_StubHost_newRowSet(JNIEnv *env, jclass cls, jlong tp)
{
	rowset *rs = calloc(1, sizeof *rs);
	rs->t = PTR(tp);
	return HANDLE(rs);
}

JNIEXPORT void JNICALL Java_welredex_ml_script_StubHost_addRow(JNIEnv *env, jclass cls, jlong rsp,
	jobjectArray new_values, jobjectArray old_values)
{
	rowset *rs = PTR(rsp);
	row *r = calloc(1, sizeof *r);
	r->vals = parse_row(env, rs->t, new_values);
	r->old = parse_row(env, rs->t, old_values);
	if (rs->last) rs->last->next = r;
	else rs->first = r;
	rs->last = r;
}

JNIEXPORT jlong JNICALL Java_welredex_ml_script_MLResultSet_native_1nextRow(JNIEnv *env, jclass cls, jlong tp, jlong rsp)
{
	rowset *rs = PTR(rsp);
	if (!tp || !rs || !rs->first) return 0;
	row *r = rs->first;
	rs->first = r->next;
	if (!rs->first) rs->last = NULL;
	return HANDLE(r);
}

JNIEXPORT void JNICALL Java_welredex_ml_script_MLResultSet_native_1freeRow(JNIEnv *env, jclass cls, jlong tp, jlong rsp, jlong rp)
{
	if (tp && rp) row_free(PTR(tp), PTR(rp));
}

JNIEXPORT void JNICALL Java_welredex_ml_script_MLUploadedTableData_native_1freeRowSet(JNIEnv *env, jclass cls, jlong tp, jlong rsp)
{
	rowset *rs = PTR(rsp);
	if (!tp || !rs) return;
	while (rs->first) {
		row *r = rs->first;
		rs->first = r->next;
		row_free(rs->t, r);
	}
	free(rs);
}

/* The new (version 0) or old (1) value of a column of the current row; NULL where there is none. */
static value *row_value(jlong tp, jlong rp, jint version, jint col)
{
	row *r = PTR(rp);
	if (!col_at(tp, col) || !r) return NULL;
	value *vals = version == 1 ? r->old : r->vals;
	return vals ? &vals[col - 1] : NULL;
}

static int is_null(const value *v)
{
	return !v || v->kind == K_NULL;
}

/* Numbers read back as the getter's type; NULL reads as zero. */
static double num_d(const value *v)
{
	if (is_null(v)) return 0;
	return (v->kind == K_DOUBLE || v->kind == K_REAL) ? v->d : (double)v->i;
}

static int64_t num_i(const value *v)
{
	if (is_null(v)) return 0;
	return (v->kind == K_DOUBLE || v->kind == K_REAL) ? (int64_t)v->d : v->i;
}

static jstring text_of(JNIEnv *env, const value *v)
{
	return (is_null(v) || !v->bytes) ? NULL : (*env)->NewStringUTF(env, v->bytes);
}

/* A java.sql.Date, Time or Timestamp, as the kind says, built from the value's fields. */
static jobject sql_time(JNIEnv *env, const value *v, int kind)
{
	if (is_null(v)) return NULL;
	const int *f = v->f;
	jclass cls = (*env)->FindClass(env, kind == K_DATE ? "java/sql/Date"
		: kind == K_TIME ? "java/sql/Time" : "java/sql/Timestamp");
	jmethodID init = (*env)->GetMethodID(env, cls, "<init>", kind == K_TIMESTAMP ? "(IIIIIII)V" : "(III)V");
	if (kind == K_TIMESTAMP)
		return (*env)->NewObject(env, cls, init, f[0], f[1], f[2], f[3], f[4], f[5], f[6]);
	if (kind == K_TIME) f += 3;
	return (*env)->NewObject(env, cls, init, f[0], f[1], f[2]);
}

JNIEXPORT jboolean JNICALL Java_welredex_ml_script_MLResultSet_native_1isNull(JNIEnv *env, jclass cls, jlong tp, jlong rp, jint version, jint col)
{
	return is_null(row_value(tp, rp, version, col));
}

JNIEXPORT jdouble JNICALL Java_welredex_ml_script_MLResultSet_native_1getCSDouble(JNIEnv *env, jclass cls, jlong tp, jlong rp, jint version, jint col)
{
	return num_d(row_value(tp, rp, version, col));
}

JNIEXPORT jfloat JNICALL Java_welredex_ml_script_MLResultSet_native_1getCSReal(JNIEnv *env, jclass cls, jlong tp, jlong rp, jint version, jint col)
{
	return (jfloat)num_d(row_value(tp, rp, version, col));
}

JNIEXPORT jlong JNICALL Java_welredex_ml_script_MLResultSet_native_1getCSBigint(JNIEnv *env, jclass cls, jlong tp, jlong rp, jint version, jint col)
{
	return num_i(row_value(tp, rp, version, col));
}

JNIEXPORT jlong JNICALL Java_welredex_ml_script_MLResultSet_native_1getCSUInteger(JNIEnv *env, jclass cls, jlong tp, jlong rp, jint version, jint col)
{
	return num_i(row_value(tp, rp, version, col));
}

JNIEXPORT jint JNICALL Java_welredex_ml_script_MLResultSet_native_1getCSInteger(JNIEnv *env, jclass cls, jlong tp, jlong rp, jint version, jint col)
{
	return (jint)num_i(row_value(tp, rp, version, col));
}

JNIEXPORT jshort JNICALL Java_welredex_ml_script_MLResultSet_native_1getCSSmallint(JNIEnv *env, jclass cls, jlong tp, jlong rp, jint version, jint col)
{
	return (jshort)num_i(row_value(tp, rp, version, col));
}

JNIEXPORT jint JNICALL Java_welredex_ml_script_MLResultSet_native_1getCSUSmallint(JNIEnv *env, jclass cls, jlong tp, jlong rp, jint version, jint col)
{
	return (jint)num_i(row_value(tp, rp, version, col));
}

JNIEXPORT jstring JNICALL Java_welredex_ml_script_MLResultSet_native_1getCSChar(JNIEnv *env, jclass cls, jlong tp, jlong rp, jint version, jint col)
{
	return text_of(env, row_value(tp, rp, version, col));
}

JNIEXPORT jstring JNICALL Java_welredex_ml_script_MLResultSet_native_1getCSWChar(JNIEnv *env, jclass cls, jlong tp, jlong rp, jint version, jint col)
{
	return text_of(env, row_value(tp, rp, version, col));
}

JNIEXPORT jbyteArray JNICALL Java_welredex_ml_script_MLResultSet_native_1getCSBinary(JNIEnv *env, jclass cls, jlong tp, jlong rp, jint version, jint col)
{
	value *v = row_value(tp, rp, version, col);
	if (is_null(v)) return NULL;
	jbyteArray a = (*env)->NewByteArray(env, v->len);
	(*env)->SetByteArrayRegion(env, a, 0, v->len, (const jbyte *)v->bytes);
	return a;
}

JNIEXPORT jobject JNICALL Java_welredex_ml_script_MLResultSet_native_1getCSDateStruct(JNIEnv *env, jclass cls, jlong tp, jlong rp, jint version, jint col)
{
	return sql_time(env, row_value(tp, rp, version, col), K_DATE);
}

JNIEXPORT jobject JNICALL Java_welredex_ml_script_MLResultSet_native_1getCSTimeStruct(JNIEnv *env, jclass cls, jlong tp, jlong rp, jint version, jint col)
{
	return sql_time(env, row_value(tp, rp, version, col), K_TIME);
}

JNIEXPORT jobject JNICALL Java_welredex_ml_script_MLResultSet_native_1getCSTimestampStruct(JNIEnv *env, jclass cls, jlong tp, jlong rp, jint version, jint col)
{
	return sql_time(env, row_value(tp, rp, version, col), K_TIMESTAMP);
}

/* ---- native rows: value arrays ---- */

JNIEXPORT jlong JNICALL Java_welredex_ml_script_StubHost_newValueArray(JNIEnv *env, jclass cls, jint columns)
{
	return HANDLE(calloc(columns ? columns : 1, sizeof(value)));
}

JNIEXPORT jstring JNICALL Java_welredex_ml_script_StubHost_valueText(JNIEnv *env, jclass cls, jlong array, jint columns)
{
	value *vals = PTR(array);
	text out = { 0 };
	for (int c = 0; c < columns; c++) {
		if (c) add(&out, ", ");
		if (vals[c].kind != K_NULL) add(&out, "%s ", kind_names[vals[c].kind]);
		add_value(&out, &vals[c]);
	}
	return text_string(env, &out);
}

JNIEXPORT jlong JNICALL Java_welredex_ml_script_MLRow_nat_1getNativeValueAddress(JNIEnv *env, jobject self, jlong array, jint index)
{
	return array ? HANDLE(&((value *)PTR(array))[index]) : 0;
}

JNIEXPORT void JNICALL Java_welredex_ml_script_NativeSQLData_clearRowData(JNIEnv *env, jclass cls, jlong array, jint columns)
{
	value *vals = PTR(array);
	for (int c = 0; vals && c < columns; c++) value_clear(&vals[c]);
}

JNIEXPORT void JNICALL Java_welredex_ml_script_NativeSQLData_newNullValue(JNIEnv *env, jclass cls, jlong addr)
{
	put_num(PTR(addr), K_NULL, 0, 0);
}

JNIEXPORT void JNICALL Java_welredex_ml_script_NativeSQLData_newIntValue(JNIEnv *env, jclass cls, jint v, jlong addr)
{
	put_num(PTR(addr), K_INTEGER, v, 0);
}

JNIEXPORT void JNICALL Java_welredex_ml_script_NativeSQLData_newInt64Value(JNIEnv *env, jclass cls, jlong v, jlong addr)
{
	put_num(PTR(addr), K_BIGINT, v, 0);
}

JNIEXPORT void JNICALL Java_welredex_ml_script_NativeSQLData_newDoubleValue(JNIEnv *env, jclass cls, jdouble v, jlong addr)
{
	put_num(PTR(addr), K_DOUBLE, 0, v);
}

JNIEXPORT void JNICALL Java_welredex_ml_script_NativeSQLData_newUTF8Value(JNIEnv *env, jclass cls, jstring v, jlong addr)
{
	put_string(env, PTR(addr), K_CHAR, v);
}

JNIEXPORT void JNICALL Java_welredex_ml_script_NativeSQLData_newWCharValue(JNIEnv *env, jclass cls, jstring v, jlong addr)
{
	put_string(env, PTR(addr), K_WCHAR, v);
}

JNIEXPORT void JNICALL Java_welredex_ml_script_NativeSQLData_newBinaryValue(JNIEnv *env, jclass cls, jbyteArray v, jlong addr)
{
	put_array(env, PTR(addr), v);
}

JNIEXPORT void JNICALL Java_welredex_ml_script_NativeSQLData_native_1setDate(JNIEnv *env, jclass cls, jlong addr,
	jint year, jint month, jint day)
{
	put_fields(PTR(addr), K_DATE, year, month, day, 0, 0, 0, 0);
}

JNIEXPORT void JNICALL Java_welredex_ml_script_NativeSQLData_native_1setTime(JNIEnv *env, jclass cls, jlong addr,
	jint hour, jint minute, jint second)
{
	put_fields(PTR(addr), K_TIME, 0, 0, 0, hour, minute, second, 0);
}

JNIEXPORT void JNICALL Java_welredex_ml_script_NativeSQLData_native_1setTimestamp(JNIEnv *env, jclass cls, jlong addr,
	jint year, jint month, jint day, jint hour, jint minute, jint second, jint nano)
{
	put_fields(PTR(addr), K_TIMESTAMP, year, month, day, hour, minute, second, nano);
}
