/*
 * A CheckTreeNode that also holds a file path and is Serializable; delete() removes the file at
 * filePath through FileTypeUtils and records the outcome in errorCode.
 */
package app.core;

import java.io.Serializable;

/**
 * 已保存的文件：
 * 文件的类型
 * 文件的路径
 * 
 */
public class SavedFile extends CheckTreeNode implements Serializable{

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String filePath;

    public SavedFile(int type, int id, String name) {
        super(type,id,name);
    }

    public SavedFile() {

    }

    /** 0 after a successful delete(), 1 after a failed one. */
    public int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public boolean delete() {
		boolean deleted = FileTypeUtils.deleteFile(filePath);
		errorCode = deleted ? 0 : 1;
		return deleted;
    }
	
}
