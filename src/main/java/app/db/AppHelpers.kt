/*
 * Gathers static helpers for a sports-match app in one companion object: SQLite reads, inserts,
 * updates and deletes for matches, players, referees, coaches, suits, suit models and teams; zip
 * path, header and charset utilities over zip4j model types; integer converters for
 * work-scheduling codes; an HTTP cache check and a cookie-style date parser; a channel factory;
 * and font loading. The row getters build objects through each row type's own cursor reader and
 * close the cursor before returning, and the team getters run a second query to attach the team's
 * suit. The delete helpers rewrite teams that point at the removed coach or player before deleting
 * the row. detectCharset is shared by encodeString and getEncodedLength, so its choice decides
 * both the bytes written and the length reported.
 */
package app.db

import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable

import androidx.work.ContentUriTrigger
import androidx.work.ContentUriTriggers

import app.tasks.TextJoin

import features.Feature
import features.FeatureInfo
import features.FeatureRegistry

import channels.BufferOverflow
import channels.BufferedChannel
import channels.ChannelDefaults
import channels.ConflatedBufferedChannel

import futures.Completer
import futures.ResolvableFuture
import futures.CompleterResolver
import futures.SafeFuture

import app.tasks.PathBuilder

import app.ui.CoachColumns
import app.ui.LineupEntry
import app.ui.MatchColumns
import app.ui.MatchModel
import app.ui.PersonColumns
import app.ui.Coach
import app.ui.PlayerColumns
import app.ui.PlayerRecord
import app.ui.RefereeRecord
import app.ui.SuitColumns
import app.ui.SuitModel
import app.ui.SuitModelColumns
import app.ui.TeamColumns
import app.ui.Suit
import app.ui.Team

import net.lingala.zip4j.model.FileHeader
import net.lingala.zip4j.model.ZipModel

import structures.Container

import net.lingala.zip4j.util.InternalZipConstants

import net.lingala.zip4j.exception.ZipException

import http.CookieDatePatterns
import okhttp3.Request
import okhttp3.Response

import okhttp3.internal.UTC

import results.Failure

import enums.EnumOrdinals

import files.TypefaceCompatUtil

import fontres.FontInfo
import fontprovider.FontEntry

import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.Locale
import java.util.StringTokenizer
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Matcher

/**
 * Subclasses supply the two abstract typeface factories; the file-based loader and the style
 * matcher below can be used as they are or overridden, and every other helper lives in the
 * companion object and needs no instance.
 */
abstract class AppHelpers {

    init {
        ConcurrentHashMap<Any, Any>()
    }

    /**
     * Left to subclasses: builds a Typeface from resource font info for the requested style, or
     * returns null when none can be made.
     */
    abstract fun createFromFontInfo(context: Context?, fontInfo: FontInfo?, resources: Resources?, style: Int): Typeface?

    abstract fun createFromFontFamilies(context: Context?, fonts: Array<FontEntry>?, style: Int): Typeface?

    open fun createFromResourcesFontFile(context: Context, resources: Resources, id: Int, path: String?, style: Int): Typeface? {
        // A null temp file ends the call with null before anything is written, so no cleanup is
        // needed on that path.
        val tempFile = TypefaceCompatUtil.getTempFile(context) ?: return null

        try {
            // The font resource must be copied into a real file first, because
            // Typeface.createFromFile only reads from a path.
            if (TypefaceCompatUtil.writeFontToFile(tempFile, resources, id)) {
                // The typeface is created here, before the finally block deletes the temp file.
                return Typeface.createFromFile(tempFile.path)
            } else {
                return null
            }
        } catch (e: RuntimeException) {
            // A RuntimeException from a malformed font file is turned into a null result instead
            // of reaching the caller.
            return null
        } finally {
            // Runs on every path, including success, so no temp font file is left behind.
            tempFile.delete()
        }
    }

    /**
     * Returns the FontEntry that is best for this style.
     *
     * @param style The intended font style. Only uses bold and italic values.
     * @param fonts The fonts to choose from.
     */
    open fun findBestFontMatch(style: Int, fonts: Array<FontEntry>): FontEntry? {
        Container(16)
        // Style bits map to target weights: without BOLD the target is 400, with BOLD it is 700.
        val targetWeight = if ((style and Typeface.BOLD) == 0) 400 else 700
        val targetItalic = (style and Typeface.ITALIC) != 0

        var best: FontEntry? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            // Weight distance counts double and an italic mismatch adds one, so weight outranks
            // slant. For BOLD|ITALIC (target 700, italic), a 600 italic font scores 200 and a 700
            // upright font scores 1, so the upright 700 wins.
            val score = Math.abs(font.weight - targetWeight) * 2 + (if (font.italic == targetItalic) 0 else 1)
            // Strict comparison keeps the earlier font when scores tie; an empty array leaves best
            // null and returns null.
            if (best == null || bestScore > score) {
                best = font
                bestScore = score
            }
        }
        return best
    }

    companion object {

        @JvmField
        var objectArrayClass: Class<*>? = null

        /**
         * Gets the file size.
         * @param file The file.
         * @return The size of the file, or -1 for a directory.
         * @throws ZipException When input is null.
         */
        @JvmStatic
        @Throws(ZipException::class)
        fun getFileSize(file: File?): Long {
            // Null input raises ZipException instead of returning a size, so callers must handle
            // the checked exception.
            if (file == null) {
                throw ZipException("input file is null, cannot calculate file length")
            }

            // Directories report -1 so callers can tell them apart from empty files, which report
            // 0.
            if (file.isDirectory) {
                return -1
            }
            // For a path that does not exist File.length() gives 0, so 0 can also mean missing.
            return file.length()
        }

        @JvmStatic
        fun listFilesRecursive(fileObject: File): ArrayList<File> {
            val result: ArrayList<File> = ArrayList()
            // listFiles returns null when the path is not a directory or cannot be listed; in that
            // case the result is an empty list.
            val files = fileObject.listFiles()?.toList() ?: return result
            // Readability is checked only after listing; an unreadable folder still gives an empty
            // result.
            if (!fileObject.canRead()) {
                return result
            }
            for (file in files) {
                // hidden files are listed as well
                file.isHidden
                // Entries are added in pre-order, so each directory appears right before its
                // descendants. A root holding folder a (containing c) and file b gives [a, a/c, b]
                // in listing order.
                result.add(file)
                if (file.isDirectory) {
                    // Recurses into subdirectories with no depth limit, so deep or cyclic link
                    // structures make the recursion deep.
                    result.addAll(listFilesRecursive(file))
                }
            }
            return result
        }

        @JvmStatic
        fun <V> wrapInCompleter(callback: CompleterResolver): SafeFuture<V> {
            // Each call builds a fresh completer with its own cancellation future, so completers
            // are never shared between calls.
            val completer = Completer<V>()
            completer.cancellationFuture = ResolvableFuture()
            val future = SafeFuture(completer)
            // The future is set before attachCompleter runs, so the completer can reach it
            // if it completes right away.
            completer.future = future
            // Starts as the callback's class and is replaced only when attachCompleter returns a
            // non-null tag.
            completer.tag = callback.javaClass

            // Make sure that any exception thrown from attachCompleter() gets
            // delivered to the future.
            try {
                val tag = callback.attachCompleter(completer)
                if (tag != null) {
                    completer.tag = tag
                }
            } catch (e: Exception) {
                // The exception is stored on the wrapped delegate, so callers see it when they
                // read the returned future instead of getting it thrown here; the tag then remains
                // the callback's class.
                future.delegate.setException(e)
            }
            // Returned whether attachCompleter completed, failed or left the future pending.
            return future
        }

        /**
         * Index in the CentralDirectory of the file header.
         * @param zipModel Zip model instance
         * @param fileHeader File header to locate
         * @return Index of the file header in the Central Directory.
         * @throws ZipException When input parameter is null.
         */
        @JvmStatic
        @Throws(ZipException::class)
        fun indexOfFileHeader(zipModel: ZipModel?, fileHeader: FileHeader): Int {
            // The null checks run in order (model, central directory, header list), so each
            // message names the first missing piece.
            if (zipModel == null) {
                throw ZipException("input parameters is null, cannot determine index of file header")
            }

            val centralDirectory = zipModel.centralDirectory
                ?: throw ZipException("central directory is null, ccannot determine index of file header")

            val fileHeaders = centralDirectory.fileHeaders as ArrayList<*>?
                ?: throw ZipException("file Headers are null, cannot determine index of file header")

            // An empty header list yields -1 before the file name is checked, so a blank name is
            // not rejected in that case.
            if (fileHeaders.size <= 0) {
                return -1
            }

            val fileHeaderFileName = fileHeader.fileName
            // The header being searched for must have a non-blank name; otherwise no comparison
            // can succeed and ZipException is thrown.
            if (!isNonBlank(fileHeaderFileName)) {
                throw ZipException("file name in file header is empty or null, cannot determine index of file header")
            }

            val allFileHeaders = zipModel.centralDirectory!!.fileHeaders as ArrayList<*>

            for (i in allFileHeaders.indices) {
                val compareFileHeader = allFileHeaders[i] as FileHeader
                val compareFileName = compareFileHeader.fileName

                // Headers with blank names are skipped, and names compare case-insensitively, so
                // "A.TXT" matches "a.txt".
                if (isNonBlank(compareFileName)
                    && fileHeaderFileName.equals(compareFileName, ignoreCase = true)
                ) {
                    // The first matching position wins; later duplicates under a case-only
                    // difference are never reported.
                    return i
                }
            }
            // -1 means no header in the central directory has a matching name.
            return -1
        }

        /**
         * Retrieves a single match by ID.
         */
        @JvmStatic
        fun getMatch(db: SQLiteDatabase, id: Int): MatchModel? {
            // The model is created up front but returned only when a row is found.
            val m = MatchModel()
            val cols = MatchColumns.columns
            // The selection string is built by TextJoin.prefixed from the id and the "_id="
            // prefix; distinct is on and no ordering is given, so the first row returned is used.
            val cursor = db.query(true, "matches", cols, TextJoin.prefixed(id, "_id="), null, null, null, null, null)
            // moveToFirst is false for an empty result, which leads to the null return below.
            if (cursor.moveToFirst()) {
                m.fromCursor(cursor)
                // The cursor is closed on both branches so no database cursor leaks, whichever way
                // the lookup ends.
                cursor.close()
                return m
            }
            cursor.close()
            return null
        }

        /**
         * Retrieves all matches ordered by date descending (most recent first).
         */
        @JvmStatic
        fun getAllMatches(db: SQLiteDatabase): ArrayList<MatchModel> {
            val matches = ArrayList<MatchModel>()
            val cols = MatchColumns.columns
            // "date DESC" puts the largest stored date value first.
            val cursor = db.query(true, "matches", cols, null, null, null, null, "date DESC", null)
            // The null check guards the loop; an empty table gives an empty list, not null.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val m = MatchModel()
                    // fromCursor reads the current row, so a fresh model is made for each row
                    // instead of reusing one.
                    m.fromCursor(cursor)
                    matches.add(m)
                }
                cursor.close()
            }
            return matches
        }

        // ── Players ───────────────────────────────────────────────────────────────

        @JvmStatic
        fun getPlayer(db: SQLiteDatabase, id: Int): PlayerRecord? {
            val p = PlayerRecord()
            val cols = PlayerColumns.columns
            // Same single-row pattern as getMatch: query by id, read the first row, close the
            // cursor, return null if nothing is found.
            val cursor = db.query(true, "players", cols, TextJoin.prefixed(id, "_id="), null, null, null, null, null)
            if (cursor.moveToFirst()) {
                p.readFromCursor(cursor)
                cursor.close()
                return p
            }
            cursor.close()
            return null
        }

        @JvmStatic
        fun getAllPlayers(db: SQLiteDatabase): ArrayList<PlayerRecord> {
            val players = ArrayList<PlayerRecord>()
            // COLLATE NOCASE sorts names without regard to ASCII case.
            val cursor = db.query(true, "players", PlayerColumns.columns, null, null, null, null, "name COLLATE NOCASE", null)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val p = PlayerRecord()
                    p.readFromCursor(cursor)
                    players.add(p)
                }
                cursor.close()
            }
            return players
        }

        // ── Referees ──────────────────────────────────────────────────────────────

        @JvmStatic
        fun getReferee(db: SQLiteDatabase, id: Int): RefereeRecord? {
            val ref = RefereeRecord()
            // Referee rows are read with the CoachColumns projection, so the columns fetched here
            // follow that list.
            val cols = CoachColumns.columns
            val cursor = db.query(true, "referees", cols, TextJoin.prefixed(id, "_id="), null, null, null, null, null)
            if (cursor.moveToFirst()) {
                // RefereeRecord reads its own fields from the row, so the projection and the
                // reader must agree on column names.
                ref.readFromCursor(cursor)
                cursor.close()
                return ref
            }
            cursor.close()
            return null
        }

        @JvmStatic
        fun getAllReferees(db: SQLiteDatabase): ArrayList<RefereeRecord> {
            val refs = ArrayList<RefereeRecord>()
            // Uses the same CoachColumns projection as getReferee and sorts by name, ignoring
            // ASCII case.
            val cursor = db.query(true, "referees", CoachColumns.columns, null, null, null, null, "name COLLATE NOCASE", null)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val ref = RefereeRecord()
                    ref.readFromCursor(cursor)
                    refs.add(ref)
                }
                cursor.close()
            }
            return refs
        }

        /**
         * Gets the file name relative to [rootPath], with forward slashes,
         * prefixed with [rootFolderInZip] when that is given.
         *
         * @param file file path
         * @param rootFolderInZip prefix for the resulting name
         * @param rootPath folder the resulting name is relative to
         * @return relative file path
         * @throws ZipException if the file path is empty or no name could be determined
         */
        @JvmStatic
        @Throws(ZipException::class)
        fun getRelativeFileName(file: String?, rootFolderInZip: String?, rootPath: String?): String {
            // A null or whitespace-only path is rejected before any path work begins.
            if (!isNonBlank(file)) {
                throw ZipException("input file path/name is empty, cannot calculate relative file name")
            }

            var fileName: String?

            if (isNonBlank(rootPath)) {
                // File(...).path normalizes the root path before the separator is added.
                val rootPathNormalized = File(rootPath!!).path

                val rootPathWithSeparator =
                    if (!rootPathNormalized.endsWith(InternalZipConstants.FILE_SEPARATOR)) rootPathNormalized + InternalZipConstants.FILE_SEPARATOR else rootPathNormalized
                // The file path must start with the root path. With root "/data/root" and file
                // "/data/root/sub/a.txt" on a "/" system, the root becomes "/data/root/", and
                // cutting its 11 characters leaves "sub/a.txt". A file path shorter than the root
                // throws StringIndexOutOfBoundsException.
                var fileNameWithPath = file!!.substring(rootPathWithSeparator.length)

                // Remove the leading separator
                if (fileNameWithPath.startsWith(System.getProperty("file.separator"))) {
                    fileNameWithPath = fileNameWithPath.substring(1)
                }

                val fileObject = File(file)
                // The file system is consulted, so the same string gives a trailing "/" only when
                // it names an existing directory.
                fileName = if (fileObject.isDirectory) {
                    fileNameWithPath.replace("\\", "/") + "/"
                } else {
                    // remove the file name from fileNameWithPath, replace all back slashes
                    // with forward slashes and append the file name again
                    fileNameWithPath.substring(0, fileNameWithPath.lastIndexOf(fileObject.name))
                        .replace("\\", "/") + fileObject.name
                }
            } else {
                val fileObject = File(file!!)
                // With no root path only the last name segment is kept, and directories get a
                // trailing "/".
                fileName = if (fileObject.isDirectory) {
                    fileObject.name + "/"
                } else {
                    val plainFile = File(file)
                    // This branch runs only after isDirectory was false above, so in practice it
                    // yields the file's plain name.
                    if (plainFile.isDirectory) null else plainFile.name
                }
            }

            if (isNonBlank(rootFolderInZip)) {
                // The prefix is joined as given, with no separator added; "docs/" plus "sub/a.txt"
                // gives "docs/sub/a.txt".
                fileName = StringBuilder(rootFolderInZip!!).append(fileName).toString()
            }

            // Catches a null or blank result, such as a file named only by whitespace, and throws
            // instead of returning it.
            if (!isNonBlank(fileName)) {
                throw ZipException("Error determining file name")
            }

            return fileName!!
        }

        /**
         * Gets the [Suit] for a given ID, or null if not found.
         */
        @JvmStatic
        fun getSuit(db: SQLiteDatabase, id: Int): Suit? {
            val suit = Suit()
            val cols = SuitColumns.columns
            // Reads from the "suit" table; getTeam and the team list helpers call this once per
            // team to fill iconSource.
            val cursor = db.query(
                true, "suit", cols, TextJoin.prefixed(id, "_id="),
                null, null, null, null, null
            )
            if (cursor.moveToFirst()) {
                suit.readFromCursor(cursor)
                cursor.close()
                return suit
            }
            cursor.close()
            return null
        }

        // ── Suit Models ───────────────────────────────────────────────────────────

        @JvmStatic
        fun getSuitModel(db: SQLiteDatabase, id: Int): SuitModel? {
            val sm = SuitModel()
            val cols = SuitModelColumns.columns
            val cursor = db.query(
                true, "suit_model", cols, TextJoin.prefixed(id, "_id="),
                null, null, null, null, null
            )
            if (cursor.moveToFirst()) {
                // SuitModel fills itself with fromCursor, while Suit uses readFromCursor; each row
                // type has its own reader name.
                sm.fromCursor(cursor)
                cursor.close()
                return sm
            }
            cursor.close()
            return null
        }

        @JvmStatic
        fun getAllSuits(db: SQLiteDatabase): ArrayList<Suit> {
            val suits = ArrayList<Suit>()
            val cursor = db.query(
                true, "suit", SuitColumns.columns,
                null, null, null, null, "name COLLATE NOCASE", null
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val suit = Suit()
                    suit.readFromCursor(cursor)
                    suits.add(suit)
                }
                cursor.close()
            }
            return suits
        }

        @JvmStatic
        fun getAllSuitModels(db: SQLiteDatabase): ArrayList<SuitModel> {
            val models = ArrayList<SuitModel>()
            val cursor = db.query(
                true, "suit_model", SuitModelColumns.columns,
                null, null, null, null, "_id", null
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val sm = SuitModel()
                    sm.fromCursor(cursor)
                    models.add(sm)
                }
                cursor.close()
            }
            return models
        }

        // ── Team CRUD ─────────────────────────────────────────────────────────────

        @JvmStatic
        fun getTeam(db: SQLiteDatabase, id: Int): Team? {
            val team = Team()
            val cols = TeamColumns.columns
            val cursor = db.query(true, "teams", cols, TextJoin.prefixed(id, "_id="), null, null, null, null, null)
            if (cursor.moveToFirst()) {
                team.fromCursor(cursor)
                cursor.close()
                // Runs after the team cursor is closed and issues a second query; a suit id with
                // no row leaves iconSource null.
                team.iconSource = getSuit(db, team.suit)
                return team
            }
            cursor.close()
            return null
        }

        @JvmStatic
        fun getAllTeams(db: SQLiteDatabase): ArrayList<Team> {
            val teams = ArrayList<Team>()
            val cursor = db.query(true, "teams", TeamColumns.columns, null, null, null, null, "name COLLATE NOCASE", null)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val t = Team()
                    t.fromCursor(cursor)
                    // Runs one extra suit query per team while the team cursor is still open, so a
                    // list of N teams costs N+1 queries.
                    t.iconSource = getSuit(db, t.suit)
                    teams.add(t)
                }
                cursor.close()
            }
            return teams
        }

        @JvmStatic
        fun getTeamsByCoach(db: SQLiteDatabase, coachId: Int): ArrayList<Team> {
            val teams = ArrayList<Team>()
            val cols = TeamColumns.columns
            // The coach filter is built from coachId the same way the id filters are built; teams
            // with no match give an empty list.
            val cursor = db.query(true, "teams", cols, TextJoin.prefixed(coachId, "coach_id="), null, null, null, "name COLLATE NOCASE", null)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val t = Team()
                    t.fromCursor(cursor)
                    t.iconSource = getSuit(db, t.suit)
                    teams.add(t)
                }
                cursor.close()
            }
            return teams
        }

        @JvmStatic
        fun getTeamsByPlayer(db: SQLiteDatabase, playerId: Int): ArrayList<Team> {
            val teams = ArrayList<Team>()
            val cols = TeamColumns.columns
            // Builds a LIKE clause on the players roster column from the id and the two pattern
            // fragments, so teams are matched by text inside their roster string, not by a join.
            val pattern = PathBuilder.format(playerId, "players like '%ID", ",%'")
            val cursor = db.query(true, "teams", cols, pattern, null, null, null, "name COLLATE NOCASE", null)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val t = Team()
                    t.fromCursor(cursor)
                    t.iconSource = getSuit(db, t.suit)
                    teams.add(t)
                }
                cursor.close()
            }
            return teams
        }

        /**
         * Gets the zip file name without extension.
         * @param zipFile filePath
         * @return return zip file name without extension
         * @throws ZipException if zip file is null or empty
         */
        @JvmStatic
        @Throws(ZipException::class)
        fun getZipFileBaseName(zipFile: String?): String {
            // Blank input throws, so callers never get an empty base name.
            if (!isNonBlank(zipFile)) {
                throw ZipException("zip file name is empty or null, cannot determine zip file name")
            }

            var fileName: String = zipFile!!
            if (fileName.indexOf(System.getProperty("file.separator")) >= 0) {
                // The cut starts at the separator itself, so the separator stays at the front:
                // "/tmp/archive.zip" becomes "/archive.zip".
                fileName = fileName.substring(fileName.lastIndexOf(System.getProperty("file.separator")))
            }

            // Only a dot after position 0 counts as an extension, so ".zip" is kept whole, while
            // "/archive.zip" becomes "/archive" by cutting at the last dot.
            if (fileName.indexOf(".") > 0) {
                fileName = fileName.substring(0, fileName.lastIndexOf("."))
            }
            return fileName
        }

        // ── Match CRUD ────────────────────────────────────────────────────────────

        @JvmStatic
        fun insertMatch(db: SQLiteDatabase, match: MatchModel): Long {
            // -1 marks a match with no uid yet; it is replaced by the current time in
            // milliseconds, and the match object is changed in place, so the caller sees the new
            // uid.
            if (match.uid == -1L) match.uid = System.currentTimeMillis()
            val values = ContentValues().apply {
                put("name", match.name)
                put("city", match.city)
                put("date", match.date)
                put("weather_conditions", match.weatherConditions)
                put("weather_conditions_desc", match.weatherDescription)
                // Null team names are stored as empty strings, unlike the other text fields, which
                // are passed through as they are.
                put("team1_name", match.team1Name ?: "")
                put("team2_name", match.team2Name ?: "")
                put("team1_suit", match.team1Suit)
                put("team2_suit", match.team2Suit)
                put("referee_name", match.refereeName)
                put("referee_sideline1_name", match.sideline1RefereeName)
                put("referee_sideline2_name", match.sideline2RefereeName)
                put("referee_fourth_official", match.fourthOfficialName)
                put("team1_score", match.team1Score)
                put("team2_score", match.team2Score)
                put("team1_corner_kicks", match.team1CornerKicks)
                put("team2_corner_kicks", match.team2CornerKicks)
                put("team1_free_kicks", match.team1FreeKicks)
                put("team2_free_kicks", match.team2FreeKicks)
                put("team1_penalty_kicks", match.team1PenaltyKicks)
                put("team2_penalty_kicks", match.team2PenaltyKicks)
                put("team1_offsides", match.team1Offsides)
                put("team2_offsides", match.team2Offsides)
                put("team1_red_cards", match.team1RedCards)
                put("team2_red_cards", match.team2RedCards)
                put("team1_yellow_cards", match.team1YellowCards)
                put("team2_yellow_cards", match.team2YellowCards)
                put("team1_blue_cards", match.team1BlueCards)
                put("team2_blue_cards", match.team2BlueCards)
                // The boolean is stored as 1 or 0.
                put("use_blue_card", if (match.useBlueCard) 1 else 0)
                put("team1_substitutions", match.team1Substitutions)
                put("team2_substitutions", match.team2Substitutions)
                put("events_file", match.eventsFile)
                put("report_file", match.reportFile)
                put("start_time", match.startTime)
                put("end_time", match.endTime)
                put("duration", match.duration)
                put("play_time", match.playTime)
                put("uid", match.uid)
            }
            // Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert
            // fails.
            return db.insert("matches", null, values)
        }

        @JvmStatic
        fun toBackoffPolicy(i: Int): Int {
            // Only 0 and 1 are accepted and shift up by one; any other value throws
            // IllegalArgumentException with the value in the message.
            return when (i) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException(PathBuilder.format(i, "Could not convert ", " to BackoffPolicy"))
            }
        }

        @JvmStatic
        fun toNetworkType(i: Int): Int {
            return when (i) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> {
                    // Input 5 maps to 6 only on API 30 or newer; on older versions 5 throws like
                    // any other unknown value.
                    if (Build.VERSION.SDK_INT < 30 || i != 5) {
                        throw IllegalArgumentException(PathBuilder.format(i, "Could not convert ", " to NetworkType"))
                    }
                    6
                }
            }
        }

        @JvmStatic
        fun toOutOfQuotaPolicy(i: Int): Int {
            // Same shape as toBackoffPolicy: 0 and 1 become 1 and 2, and everything else throws.
            return when (i) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException(PathBuilder.format(i, "Could not convert ", " to OutOfQuotaPolicy"))
            }
        }

        @JvmStatic
        fun toWorkState(i: Int): Int {
            // Shifts the six accepted inputs 0..5 up by one to 1..6; anything outside that range
            // throws.
            return when (i) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                else -> throw IllegalArgumentException(PathBuilder.format(i, "Could not convert ", " to State"))
            }
        }

        @JvmStatic
        fun isResponseCacheable(response: Response, request: Request): Boolean {
            when (response.code) {
                // These codes pass the status check without conditions and go on to the no-store
                // checks below.
                200, 203, 204, 300, 301, 308, 404, 405, 410, 414, 501 -> {
                    // These codes can be cached unless headers forbid it.
                }
                302, 307 -> {
                    // These codes can only be cached with the right response headers.
                    if (response.header("Expires") == null &&
                        response.cacheControl.maxAgeSeconds == -1 &&
                        !response.cacheControl.isPublic &&
                        !response.cacheControl.isPrivate
                    ) {
                        return false
                    }
                }
                else -> {
                    // All other codes cannot be cached.
                    return false
                }
            }

            // A 'no-store' directive inhibits caching.
            if (response.cacheControl.noStore) {
                return false
            }
            val requestCacheControl = request.cacheControl
            // The request's own no-store directive also blocks caching, even when the response
            // would allow it.
            if (requestCacheControl.noStore) {
                return false
            }
            return true
        }

        @JvmStatic
        fun createChannel(
            capacity: Int,
            flags: Int,
            onBufferOverflow: BufferOverflow?
        ): BufferedChannel<Any?> {
            var overflow = onBufferOverflow
            // Bit value 2 in flags forces SUSPEND, overriding whatever overflow policy was passed.
            if ((flags and 2) != 0) overflow = BufferOverflow.SUSPEND
            return when (capacity) {
                -2 -> if (overflow === BufferOverflow.SUSPEND) {
                    // default capacity with SUSPEND
                    BufferedChannel(ChannelDefaults.CHANNEL_DEFAULT_CAPACITY, null)
                } else {
                    // Any capacity path that does not suspend dereferences overflow with !!, so a
                    // null policy that was not forced to SUSPEND throws NullPointerException.
                    ConflatedBufferedChannel(1, overflow!!, null)
                }

                -1 -> {
                    // -1 is accepted only with SUSPEND and always builds a one-slot channel that
                    // drops the oldest item.
                    require(overflow === BufferOverflow.SUSPEND) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
                    ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, null)
                }

                0 -> if (overflow === BufferOverflow.SUSPEND) {
                    // Capacity 0 with SUSPEND builds a channel with no buffer; with another policy
                    // it becomes a one-slot channel using that policy.
                    BufferedChannel(0, null)
                } else {
                    ConflatedBufferedChannel(1, overflow!!, null)
                }

                // Int.MAX_VALUE ignores the overflow policy entirely.
                Int.MAX_VALUE -> BufferedChannel(Int.MAX_VALUE, null)

                else -> if (overflow === BufferOverflow.SUSPEND) {
                    BufferedChannel(capacity, null)
                } else {
                    // Other capacities keep their size: capacity 8 with DROP_OLDEST builds
                    // ConflatedBufferedChannel(8, DROP_OLDEST).
                    ConflatedBufferedChannel(capacity, overflow!!, null)
                }
            }
        }

        @JvmStatic
        fun isFeatureSupported(featureStr: String): Boolean {
            // read so that the registry is initialized before the features are listed
            FeatureRegistry.DEFAULT
            // The unmodifiable view wraps the live instance set and is read once per call.
            val features = Collections.unmodifiableSet(FeatureInfo.instances)
            val matching = HashSet<Feature>()
            for (item in features) {
                val feature = item as Feature
                // More than one registered feature may share the name, so every match is collected
                // before any support check.
                if ((feature as FeatureInfo).name == featureStr) {
                    matching.add(feature)
                }
            }
            if (matching.isEmpty()) {
                // An unregistered name is a RuntimeException, not false, so callers can tell
                // unknown from unsupported.
                throw RuntimeException("Unknown feature $featureStr")
            }
            for (feature in matching) {
                val info = feature as FeatureInfo
                // One matching entry with framework or library support is enough to return true.
                if (info.isFrameworkSupported() || info.isLibrarySupported()) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // The int read before the object is a presence flag: 0 means null and nothing more is
            // read, so the writer must put the same flag first.
            return if (parcel.readInt() != 0) {
                creator.createFromParcel(parcel)
            } else {
                null
            }
        }

        @JvmStatic
        fun isNonBlank(str: String?): Boolean {
            // The trim drops every character at or below a space, so "\t\n" and control-only
            // strings count as blank.
            return str != null && str.trim { it <= ' ' }.isNotEmpty()
        }

        @JvmStatic
        fun appendQuotedEscaped(builder: StringBuilder, key: String) {
            builder.append('"')
            var index = 0
            val length = key.length
            while (index < length) {
                val ch = key[index]
                // Only line feed, carriage return and double quote are percent-encoded: key a"b
                // becomes "a%22b".
                when (ch) {
                    '\n' -> builder.append("%0A")
                    '\r' -> builder.append("%0D")
                    '"' -> builder.append("%22")
                    else -> builder.append(ch)
                }
                ++index
            }
            builder.append('"')
        }

        /**
         * Parses a date from the first [limit] characters of [value].
         * Throws [IllegalArgumentException] if a part is missing or out of range.
         */
        @JvmStatic
        fun parseHttpDate(limit: Int, value: String): Long {
            // pos starts at the first date character, skipping leading delimiters.
            var pos = indexOfTokenEnd(value, 0, limit, false)
            // One matcher is reused for all patterns; usePattern switches it and region limits it
            // to the current token.
            val timeMatcher: Matcher = CookieDatePatterns.TIME_PATTERN.matcher(value)
            // Indices that capture the most recently found numbers while parsing.
            var hours = -1
            var minutes = -1
            var seconds = -1
            var dayOfMonth = -1
            var monthOneBased = -1
            var year = -1
            while (pos < limit) {
                // Searching from pos + 1 with invert finds the first delimiter after the token. In
                // "12:30:45 x", pos is 0 and the delimiter is at 8, so the region is "12:30:45".
                val nextDelimiter = indexOfTokenEnd(value, pos + 1, limit, true)
                timeMatcher.region(pos, nextDelimiter)
                // Tokens are tried against time, day, month and year in that order, and a part
                // already filled is never overwritten, so the first token that fits each part
                // wins.
                if (hours == -1 && timeMatcher.usePattern(CookieDatePatterns.TIME_PATTERN).matches()) {
                    hours = timeMatcher.group(1).toInt()
                    minutes = timeMatcher.group(2).toInt()
                    seconds = timeMatcher.group(3).toInt()
                } else if (dayOfMonth == -1 && timeMatcher.usePattern(CookieDatePatterns.DAY_OF_MONTH_PATTERN).matches()) {
                    dayOfMonth = timeMatcher.group(1).toInt()
                } else if (monthOneBased == -1 && timeMatcher.usePattern(CookieDatePatterns.MONTH_PATTERN).matches()) {
                    val monthString = timeMatcher.group(1).lowercase(Locale.US)
                    // The month number is the position of the matched lowercase name in the month
                    // pattern's source text divided by 4.
                    monthOneBased = CookieDatePatterns.MONTH_PATTERN.pattern().indexOf(monthString) / 4
                } else if (year == -1 && timeMatcher.usePattern(CookieDatePatterns.YEAR_PATTERN).matches()) {
                    year = timeMatcher.group(1).toInt()
                }
                // Moves to the start of the next token; at the end it returns limit and the loop
                // stops.
                pos = indexOfTokenEnd(value, nextDelimiter + 1, limit, false)
            }
            // Two-digit years: 70-99 is the 1900s, 00-69 the 2000s.
            if (year in 70..99) {
                year += 1900
            }
            if (year in 0..69) {
                year += 2000
            }
            // Any part never found stays -1 and fails its check here; a three-digit year such as
            // 100 is not shifted and fails the 1601 minimum.
            require(year >= 1601) { "Failed requirement." }
            require(monthOneBased != -1) { "Failed requirement." }
            require(dayOfMonth in 1..31) { "Failed requirement." }
            require(hours in 0..23) { "Failed requirement." }
            require(minutes in 0..59) { "Failed requirement." }
            require(seconds in 0..59) { "Failed requirement." }

            val calendar = GregorianCalendar(UTC)
            // A non-lenient calendar rejects impossible combinations, such as day 31 in a 30-day
            // month, by throwing when the time is read instead of rolling into the next month.
            calendar.isLenient = false
            calendar.set(Calendar.YEAR, year)
            // Calendar months start at zero, so the one-based month is lowered by one.
            calendar.set(Calendar.MONTH, monthOneBased - 1)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            calendar.set(Calendar.HOUR_OF_DAY, hours)
            calendar.set(Calendar.MINUTE, minutes)
            calendar.set(Calendar.SECOND, seconds)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        @JvmStatic
        fun failure(exception: Throwable): Failure {
            // Wraps the throwable so it can travel as a value; throwIfFailure later rethrows it.
            return Failure(exception)
        }

        @JvmStatic
        fun deserializeUriTriggers(bytes: ByteArray?): ContentUriTriggers {
            val result = ContentUriTriggers()
            // Null input gives an empty trigger set.
            if (bytes == null) {
                return result
            }
            val byteArrayInputStream = ByteArrayInputStream(bytes)
            var objectIn: ObjectInputStream? = null
            try {
                objectIn = ObjectInputStream(byteArrayInputStream)
                var triggerForDescendants: Boolean
                var uri: Uri

                // The expected layout is an int count, then for each trigger a UTF string URI
                // followed by a boolean for descendants.
                val length = objectIn.readInt()
                for (i in 0 until length) {
                    uri = Uri.parse(objectIn.readUTF())
                    triggerForDescendants = objectIn.readBoolean()
                    result.triggers.add(ContentUriTrigger(triggerForDescendants, uri))
                }
            } catch (e: IOException) {
                // A truncated or malformed stream is printed and the triggers read so far are
                // returned, so the result may be partial.
                e.printStackTrace()
            } finally {
                try {
                    objectIn?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    byteArrayInputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return result
        }

        @JvmStatic
        fun hasRequestBody(requestMethod: String): Boolean {
            // The comparison is case-sensitive; "get" counts as having a body.
            return requestMethod != "GET" && requestMethod != "HEAD"
        }

        @JvmStatic
        fun <T : Any> newProxy(type: Class<T>, handler: InvocationHandler?): T? {
            // A null handler returns null instead of a proxy.
            if (handler == null) {
                return null
            }
            // The proxy is created with this class's loader, and type must be an interface, which
            // Proxy.newProxyInstance requires.
            return type.cast(Proxy.newProxyInstance(AppHelpers::class.java.classLoader, arrayOf<Class<*>>(type), handler))
        }

        @JvmStatic
        fun readFileToString(file: File): String {
            // Kotlin's File.reader defaults to UTF-8, and use closes the reader even if reading
            // throws.
            return file.reader().use { it.readText() }
        }

        /**
         * Checks if file exists at the given path
         * @param zipPath
         * @return true if file exists at path, else false
         * @throws ZipException
         */
        @JvmStatic
        @Throws(ZipException::class)
        fun fileExists(zipPath: String?): Boolean {
            // Blank paths throw instead of returning false.
            if (!isNonBlank(zipPath)) {
                throw ZipException("path is null")
            }
            return File(zipPath!!).exists()
        }

        @JvmStatic
        fun postToMainThread(runnable: Runnable?) {
            val handler = Handler(Looper.getMainLooper())
            // A zero delay still queues the runnable on the main looper, so it runs later even
            // when called from the main thread; a null runnable throws NullPointerException here.
            handler.postDelayed(runnable!!, 0)
        }

        /**
         * Can read zip file based on given path
         * @param zipPath
         * @return true if zip file exists and can be read, else false
         * @throws ZipException
         */
        @JvmStatic
        @Throws(ZipException::class)
        fun canReadZipFile(zipPath: String?): Boolean {
            if (!isNonBlank(zipPath)) {
                throw ZipException("path is null")
            }

            // A missing file raises ZipException, so false comes back only for an existing file
            // that cannot be read.
            if (!fileExists(zipPath)) {
                throw ZipException("file does not exist: $zipPath")
            }

            try {
                val zipFile = File(zipPath!!)
                return zipFile.canRead()
            } catch (e: Exception) {
                // Any exception from the read check, such as a SecurityException, becomes a
                // ZipException.
                throw ZipException("cannot read zip file")
            }
        }

        @JvmStatic
        fun stateToInt(state: Int): Int {
            val ordinal = EnumOrdinals.ordinal(state)
            // Results 0..5 are returned unchanged; anything else falls through to the error below.
            if (ordinal in 0..5) {
                return ordinal
            }
            // This lookup only names the value in the error message; an unlisted input reads as
            // "null".
            val name = when (state) {
                1 -> "ENQUEUED"
                2 -> "RUNNING"
                3 -> "SUCCEEDED"
                4 -> "FAILED"
                5 -> "BLOCKED"
                6 -> "CANCELLED"
                else -> "null"
            }
            throw IllegalArgumentException(
                "Could not convert $name to int"
            )
        }

        /**
         * Encodes a string to a byte array using the charset found by [detectCharset].
         *
         * @param str input unicode string
         * @return encoded bytes
         * @throws ZipException if the string is null or encoding fails
         */
        @JvmStatic
        @Throws(ZipException::class)
        fun encodeString(str: String?): ByteArray {
            return try {
                // A null string makes detectCharset throw ZipException, which the generic catch
                // below wraps inside another ZipException.
                val encoding = detectCharset(str)
                when {
                    encoding == "Cp850" -> str!!.toByteArray(charset("Cp850"))
                    encoding == "UTF8" -> str!!.toByteArray(charset("UTF8"))
                    else -> str!!.toByteArray(Charset.defaultCharset())
                }
            } catch (e: UnsupportedCharsetException) {
                // If the chosen charset is missing at runtime, the platform default is used
                // instead of failing.
                str!!.toByteArray(Charset.defaultCharset())
            } catch (e: Exception) {
                throw ZipException(e)
            }
        }

        @JvmStatic
        fun throwIfFailure(o: Any?) {
            if (o is Failure) throw o.exception
        }

        /**
         * Copy the given array, truncating or padding with nulls (if necessary) so the copy has the
         * specified length. The resulting array is of the presumed type.
         */
        @JvmStatic
        fun copyArrayOf(
            original: Array<Any?>, newSize: Int, presumedType: Class<*>
        ): Array<Any?> {
            var arrayClass = objectArrayClass
            if (arrayClass == null) {
                // The Object[] class is looked up once and cached in objectArrayClass for later
                // calls.
                arrayClass = Array<Any>::class.java
                objectArrayClass = Array<Any>::class.java
            }
            @Suppress("UNCHECKED_CAST")
            val copy = if (presumedType === arrayClass) arrayOfNulls<Any>(newSize) else { java.lang.reflect.Array.newInstance(
                presumedType.componentType,
                newSize
            ) as Array<Any?> }
            // Copies the smaller of the two lengths: 3 elements into size 5 leaves the last two
            // null, and 5 into size 2 keeps the first two.
            System.arraycopy(original, 0, copy, 0, if (original.size < newSize) original.size else newSize)
            return copy
        }

        @JvmStatic
        fun updateCoach(db: SQLiteDatabase, coach: Coach) {
            // Rewrites every column from toContentValues on the row whose _id equals coach.id; an
            // id with no row changes nothing.
            db.update("coaches", coach.toContentValues(), "_id=" + coach.id, null)
        }

        @JvmStatic
        fun updatePlayer(db: SQLiteDatabase, player: PlayerRecord) {
            // Same id-based update for players; the where clause is built by string concatenation.
            db.update("players", player.toContentValues(), "_id=" + player.id, null)
        }

        @JvmStatic
        fun updateReferee(db: SQLiteDatabase, referee: RefereeRecord) {
            // Same id-based update for the referees table.
            db.update("referees", referee.toContentValues(), "_id=" + referee.id, null)
        }

        @JvmStatic
        fun updateSuit(db: SQLiteDatabase, sm: Suit) {
            // Same id-based update for the suit table.
            db.update("suit", sm.toContentValues(), "_id=" + sm.id, null)
        }

        @JvmStatic
        fun updateTeam(db: SQLiteDatabase, team: Team) {
            // Used by deleteCoach and deletePlayer to save the rewritten team rows.
            db.update("teams", team.toContentValues(), "_id=" + team.id, null)
        }

        /**
         * Returns the index of the first character in [startIndex, endIndex) that is a date
         * character (or, with [invert], that is not one), else [endIndex].
         */
        @JvmStatic
        fun indexOfTokenEnd(
            input: String,
            startIndex: Int,
            endIndex: Int,
            invert: Boolean
        ): Int {
            for (i in startIndex until endIndex) {
                val c = input[i]
                // Control characters except tab, characters from 0x7f up, ASCII digits, ASCII
                // letters and ':' all count as date characters; spaces, commas and other
                // punctuation act as delimiters.
                val dateCharacter = c < '\u0020' && c != '\t' || c >= '\u007f' || c in '0'..'9' || c in 'a'..'z' || c in 'A'..'Z' || c == ':'
                // With invert false this finds a token's start, and with invert true it finds the
                // token's end.
                if (dateCharacter == !invert) return i

            }
            return endIndex
        }

        /**
         * Converts a byte arry to a unicode string using given encoding
         */
        @JvmStatic
        fun bytesToString(text: ByteArray, hasUTF8EncodedFlag: Boolean): String {
            return try {
                if (hasUTF8EncodedFlag) {
                    // The flag picks UTF-8; without it the bytes are read as Cp850.
                    String(text, charset("UTF8"))
                } else {
                    String(text, charset("Cp850"))
                }
            } catch (e: UnsupportedCharsetException) {
                // A missing charset falls back to the platform default instead of throwing.
                String(text, Charset.defaultCharset())
            }
        }

        @JvmStatic
        fun deleteCoach(db: SQLiteDatabase, id: Int) {
            // Unassign from all teams first
            val teams = getAllTeams(db)
            for (t in teams.indices) {
                val team = teams[t]
                if (team.coachId == id) {
                    // -1 marks a team with no coach; each team is saved before the coach row is
                    // deleted, so no team is left pointing at a deleted id.
                    team.coachId = -1
                    updateTeam(db, team)
                }
            }
            db.delete("coaches", "_id=$id", null)
        }

        /**
         * Deletes a player from the database, also removing references to it in teams.
         */
        @JvmStatic
        fun deletePlayer(db: SQLiteDatabase, id: Int) {
            // Remove from all team rosters first
            val teams = getTeamsByPlayer(db, id)
            for (t in teams.indices) {
                val team = teams[t]
                // Remove this player from the roster string
                val playerEntries = team.players
                // A roster is flat comma-separated triples of "ID" + player id, shirt number and
                // position.
                val st = StringTokenizer(playerEntries, ",")
                val remaining = ArrayList<LineupEntry>()
                while (st.hasMoreTokens()) {
                    try {
                        // substring(2) drops the "ID" prefix before parsing; any bad triple is
                        // printed and skipped, and it may shift the reading of the tokens that
                        // follow.
                        val pid = st.nextToken().substring(2).toInt()
                        val number = st.nextToken().toInt()
                        val position = st.nextToken().toInt()
                        if (pid != id) {
                            // Every triple except the deleted player's is kept, in the original
                            // order.
                            remaining.add(LineupEntry(pid, number, position))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                var roster = ""
                for (r in remaining.indices) {
                    val e = remaining[r]
                    // Triples are joined with commas and no trailing comma: with player 5 removed,
                    // "ID5,10,3,ID7,4,1" becomes "ID7,4,1".
                    roster += "ID" + e.playerId + "," + e.number + "," + e.position
                    if (r < remaining.size - 1) {
                        roster = TextJoin.concat(roster, ",")
                    }
                }
                team.players = roster
                updateTeam(db, team)
            }
            // The player row is deleted only after every roster that matched has been rewritten.
            db.delete("players", "_id=$id", null)
        }

        /**
         * Detects the encoding valid for a string: "Cp850" if it survives a Cp850 round trip,
         * else "UTF8" if it survives a UTF-8 round trip, else the default encoding.
         *
         * @param text single string in unicode charset
         * @return the charset name
         * @throws ZipException if the string is null
         */
        @JvmStatic
        @Throws(ZipException::class)
        fun detectCharset(text: String?): String {
            if (text == null) {
                throw ZipException("input string is null, cannot detect charset")
            }
            // Stays the library default unless one of the round trips below succeeds.
            var encode = InternalZipConstants.CHARSET_DEFAULT
            return try {
                // Cp850 is tried first, so plain ASCII text such as "abc" reports "Cp850".
                if (text == String(text.toByteArray(charset("Cp850")), charset("Cp850"))) {
                    encode = "Cp850"
                } else if (text == String(text.toByteArray(charset("UTF8")), charset("UTF8"))) {
                    encode = "UTF8"
                }
                encode
            } catch (e: UnsupportedCharsetException) {
                InternalZipConstants.CHARSET_DEFAULT
            } catch (e: Exception) {
                InternalZipConstants.CHARSET_DEFAULT
            }
        }

        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            // The identity check handles same-object and both-null cases; one null then gives
            // false.
            if (a === b) return true
            if (a == null || b == null) return false
            return a == b
        }

        @JvmStatic
        fun getCoach(db: SQLiteDatabase, id: Int): Coach? {
            val coach = Coach()
            // Coach rows use the PersonColumns projection, and Coach reads its own fields from it.
            val cols = PersonColumns.COLUMNS
            val cursor = db.query(true, "coaches", cols, TextJoin.prefixed(id, "_id="), null, null, null, null, null)
            if (cursor.moveToFirst()) {
                coach.readFromCursor(cursor)
                cursor.close()
                return coach
            }
            cursor.close()
            return null
        }

        @JvmStatic
        fun getAllCoaches(db: SQLiteDatabase): ArrayList<Coach> {
            val coaches = ArrayList<Coach>()
            val cursor = db.query(true, "coaches", PersonColumns.COLUMNS,
                null, null, null, null, "name COLLATE NOCASE", null)
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    val coach = Coach()
                    coach.readFromCursor(cursor)
                    coaches.add(coach)
                }
                cursor.close()
            }
            return coaches
        }

        /** Returns the column index of [name], falling back to the backtick-quoted name, and throws if neither exists. */
        @JvmStatic
        fun Cursor.getColumnIndexSafe(name: String): Int {
            // getColumnIndex returns -1 when the plain name is missing, which triggers the
            // backtick-quoted retry.
            val index = getColumnIndex(name)
            if (index >= 0) {
                return index
            }
            // For "order" the retry looks up "`order`"; if that is also missing,
            // getColumnIndexOrThrow throws IllegalArgumentException.
            return getColumnIndexOrThrow("`$name`")
        }

        /**
         * Get the length of zip file specific byte content of a string
         */
        @JvmStatic
        @Throws(ZipException::class)
        fun getEncodedLength(str: String?): Int {
            // Blank input, including a string of spaces, throws, so the result is never 0.
            if (!isNonBlank(str)) {
                throw ZipException("input string is null, cannot calculate encoded String length")
            }
            // The same charset choice as encodeString, so this length matches the bytes
            // encodeString produces.
            val encoding = detectCharset(str)
            if (!isNonBlank(str)) {
                throw ZipException("input string is null, cannot calculate encoded String length")
            }
            if (!isNonBlank(encoding)) {
                throw ZipException("encoding is not defined, cannot calculate string length")
            }
            val encBytes: Buffer = try {
                when {
                    encoding == "Cp850" -> ByteBuffer.wrap(str!!.toByteArray(charset("Cp850")))
                    encoding == "UTF8" -> ByteBuffer.wrap(str!!.toByteArray(charset("UTF8")))
                    else -> ByteBuffer.wrap(str!!.toByteArray(charset(encoding)))
                }
            } catch (e: UnsupportedCharsetException) {
                ByteBuffer.wrap(str!!.toByteArray(Charset.defaultCharset()))
            } catch (e: Exception) {
                throw ZipException(e)
            }
            // The limit of the wrapped buffer is the byte count: "abc" gives 3, while "中" as UTF-8
            // gives 3.
            return encBytes.limit()
        }

        /**
         * Gets the [FileHeader] for a given fileName, trying forward slashes and then
         * back slashes if there is no exact match.
         *
         * @param zipModel zip model
         * @param fileName name of the file to retrieve relevant file header.
         * @return relevant [FileHeader] instance
         * @throws ZipException if the zip model is null or the fileName is null or blank
         */
        @JvmStatic
        @Throws(ZipException::class)
        fun getFileHeader(zipModel: ZipModel?, fileName: String?): FileHeader? {
            if (zipModel == null) {
                throw ZipException("zip model is null, cannot determine file header for fileName: $fileName")
            }
            if (!isNonBlank(fileName)) {
                throw ZipException("file name is null, cannot determine file header for fileName: $fileName")
            }

            // Matching is case-insensitive, so case differences alone never make the fallbacks
            // below necessary.
            var fileHeader: FileHeader? = getFileHeaderExact(zipModel, fileName)
            if (fileHeader == null) {
                // Then all separators become forward slashes: "dir\a.txt" is tried as "dir/a.txt".
                val slashName = fileName!!.replace("\\", "/")
                fileHeader = getFileHeaderExact(zipModel, slashName)
                if (fileHeader == null) {
                    val backslashName = slashName.replace("/", "\\")
                    // Last, all separators become backslashes; null is returned if none of the
                    // three names matches.
                    fileHeader = getFileHeaderExact(zipModel, backslashName)
                }
            }
            return fileHeader
        }

        /**
         * Does a case-insensitive match of the fileName against the list of headers in the zipModel and returns the FileHeader found
         *
         * @param zipModel zip model
         * @param fileName name of the file to retrieve relevant file header.
         * @return [FileHeader] instance if found else null
         */
        @JvmStatic
        @Throws(ZipException::class)
        fun getFileHeaderExact(zipModel: ZipModel?, fileName: String?): FileHeader? {
            if (zipModel == null) {
                throw ZipException("zip model is null, cannot determine file header with exact match for fileName: $fileName")
            }

            if (!isNonBlank(fileName)) {
                throw ZipException("file name is null, cannot determine file header with exact match for fileName: $fileName")
            }

            val centralDirectory = zipModel.centralDirectory
                ?: throw ZipException("central directory is null, cannot determine file header with exact match for fileName: $fileName")

            val fileHeaders = centralDirectory.fileHeaders as ArrayList<*>?
                ?: throw ZipException("file Headers are null, cannot determine file header with exact match for fileName: $fileName")

            // An empty header list returns null rather than throwing.
            if (fileHeaders.size <= 0) {
                return null
            }

            val fileHeaderList = zipModel.centralDirectory!!.fileHeaders as ArrayList<*>

            for (i in fileHeaderList.indices) {
                val fileHeader = fileHeaderList[i] as FileHeader
                val currentFileName = fileHeader.fileName
                // Returns the first header whose non-blank name matches ignoring case; headers
                // with blank names are never matched.
                if (isNonBlank(currentFileName) && fileName.equals(currentFileName, ignoreCase = true)) {
                    return fileHeader
                }
            }
            return null
        }
    }
}
