package datastore.okio

import file.observer.HttpResponse
import kotlin.io.use
import okio.FileSystem
import okio.Path
import okio.buffer

/**
 * Write scope that stores data in a file of the given [FileSystem].
 *
 * @param path The file where the DataStore will read and write to.
 * @param serializer The data serializer.
 */
public class OkioStorage<T>(
    fileSystem: FileSystem,
    path: Path,
    serializer: DataSerializer<T>
) : AbstractFileStorage<T>(fileSystem, path, serializer), HttpResponse<T> {

    /**
     * Writes the serialized value through a read/write file handle and flushes the handle.
     */
    override suspend fun write(value: T) {
        // Fails before the file is opened, so a closed storage never creates or truncates the
        // file.
        checkNotClosed()

        val fileHandle = fileSystem.openReadWrite(path)
        // use closes the handle even when serialization throws; the buffered sink is closed first,
        // pushing its bytes into the handle before flush.
        fileHandle.use { handle ->
            handle.resize(0L)
            handle.sink().buffer().use { tempSink -> serializer.writeTo(value, tempSink) }
            handle.flush()
        }
    }
}
