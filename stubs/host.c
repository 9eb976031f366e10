/*
 * host.c
 *
 * A stand-in for the synchronization server's native layer, which can't be had here. It
 * implements the project's natives over a plain in-memory model: the remote tables with their
 * columns, the pending row of a download statement and the upserts and deletes the download
 * accepted. StubHost (stubs/java) loads it and its own natives build that model and show it.
 * The function names and signatures come from the headers that javac -h writes.
 */
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "welredex_ml_script_MLDownloadData.h"
#include "welredex_ml_script_MLPreparedStatement.h"
#include "welredex_ml_script_MLResultSetMetaData.h"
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

typedef struct row {
	value *vals;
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
	return (t && t->pending && col >= 1 && col <= t->ncols) ? &t->pending[col - 1] : NULL;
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
