/*
 * Builds and unpacks ZIP archives and GZIP-compresses strings. Directory archiving runs entirely
 * inside the private constructor, which stores the root and extension filter in fields, opens the
 * shared ZipOutputStream, walks the tree with zipDirectory and closes the stream; both zip
 * overloads only construct an instance. zipFile and zipSql archive a single file or the files
 * listed by a query, the latter resolved against Environment.REAL_PATH. Both expansion methods
 * extract entries only after isInside confirms the target stays under the output directory.
 */
package com.welnelix.tool;

import com.welnelix.data.DataGrid;
import com.welnelix.database.Execute;
import com.welnelix.tool.log.Log;

import global.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 把指定的文件夹底下的文件打包
 */
public class ZipTool {

	/**
	 * Shared by every file written in one archiving run; each read fills at most 4096 bytes.
	 */
	private byte[] buffer = new byte[4096]; // 读写缓冲区
	private String rootDir; // 要打包的文件夹
	/**
	 * Matched with endsWith on the file name, so ".sql" and "sql" both select a.sql.
	 */
	private String endFileName; // 为""时处理文件夹下面所有文件，不为""只处理该扩展名文件
	private ZipOutputStream out; // 写入压缩包的流

	/**
	 * All work happens during construction, and out is closed in finally even when a file read
	 * throws, which can leave a partial archive.
	 */
	private ZipTool(String rootDir, String zipfile, String endFileName) throws FileNotFoundException, IOException {
		this.rootDir = rootDir;
		this.endFileName = endFileName;
		File dir = new File(rootDir);
		if (!dir.isDirectory()) { // 如果要打的包是一个文件
			throw new IllegalArgumentException(rootDir + "不是文件夹");
		}
		out = new ZipOutputStream(new FileOutputStream(zipfile));
		try {
			zipDirectory(dir); // 对文件夹进行打包
		} finally {
			out.close(); // 关闭流
		}
	}

	// 打包文件夹,递归调用，对文件夹底下的文件夹也进行打包
	private void zipDirectory(File dir) throws IOException, IllegalArgumentException {
		// Subdirectories are recursed into but get no entry of their own, so empty directories do
		// not appear in the archive.
		String[] entries = dir.list(); // 得到该文件夹下的所有文件与文件夹
		for (int i = 0; i < entries.length; i++) {
			File f = new File(dir, entries[i]); 
			if (f.isDirectory()) {
				zipDirectory(f); // 递归打包
			} else {
				if (endFileName.equals("") || entries[i].endsWith(endFileName)) {
					FileInputStream in = new FileInputStream(f);
					try {
						String path = f.getPath(); // 得到文件全路径
						// Entry names are relative to rootDir: with rootDir C:\data and file
						// C:\data\sub\a.txt, the prefix plus one separator is cut, giving
						// sub\a.txt.
						ZipEntry entry = new ZipEntry(path.substring(new File(rootDir).getPath().length() + 1));
						// 把压缩条目加入到输出流中
						out.putNextEntry(entry);
						int bytes_read;
						while ((bytes_read = in.read(buffer)) != -1) {
							out.write(buffer, 0, bytes_read); // 读写
						}
					} finally {
						in.close();
					}
				}
			}
		}
	}
	
	/**
	 * 将单个文件打包
	 * @param fileName
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static String zipFile(String fileName) throws FileNotFoundException, IOException{
		byte[] buffer = new byte[4096]; // 读写缓冲区
		File dir = new File(fileName);
		// The archive sits beside the source with its extension replaced: C:\x\report.txt gives
		// C:\x\report.zip. A name with no dot gives lastIndexOf -1, so the substring is empty and
		// the result is just "zip".
		String zipfile = fileName.substring(0, fileName.lastIndexOf(".") + 1) + "zip";
		if (dir.isDirectory()) { // 如果要打的包是一个文件夹
			throw new IllegalArgumentException(fileName + "是文件夹");
		}
		
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipfile));
		try {
			File f = new File(fileName); 
			FileInputStream in = new FileInputStream(f);
			try {
				// 把压缩条目加入到输出流中
				ZipEntry entry = new ZipEntry(fileName.substring(fileName.lastIndexOf("\\")+1) );
				out.putNextEntry(entry);
				int bytes_read;
				while ((bytes_read = in.read(buffer)) != -1) {
					out.write(buffer, 0, bytes_read); // 读写
				}
			} finally {
				in.close();
			}
		} finally {
			out.close(); // 关闭流
		}
		
		return zipfile;
	}
	
	
	

	public static void zip(String rootDir, String zipfile) throws FileNotFoundException, IOException {
		new ZipTool(rootDir, zipfile, "");
	}

	public static void zip(String rootDir, String zipfile, String endFileName) throws FileNotFoundException, IOException {
		new ZipTool(rootDir, zipfile, endFileName);
	}

	// 把sql中的文件 压缩
	public static void zipSql(String sql, String zipFile) throws FileNotFoundException, IOException {
		// Parent directories of the target are created first so that FileOutputStream can open it.
		FileTool.createFileDir(Environment.REAL_PATH + zipFile);// 建立目标文件路径
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(Environment.REAL_PATH + zipFile));

		try {
			byte[] buffer = new byte[4096]; // 读写缓冲区

			// 从数据库中获得所有文件
			DataGrid dataGrid = Execute.getDataGrid(sql);
			String fileName; // 文件名
			while (dataGrid.next()) {
				// Each FILE_NAME is a path relative to Environment.REAL_PATH; substring(1) drops
				// its first character for the entry name, so /up/a.doc becomes up/a.doc.
				fileName = dataGrid.getDataElement("FILE_NAME").getValue();
				try {
					File file = new File(Environment.REAL_PATH + fileName);
					FileInputStream in = new FileInputStream(file);
					try {
						// 把压缩条目加入到输出流中
						ZipEntry entry = new ZipEntry(fileName.substring(1)); // 去掉/
						out.putNextEntry(entry);
						int bytes_read;
						while ((bytes_read = in.read(buffer)) != -1) {
							out.write(buffer, 0, bytes_read); // 读写
						}
					} finally {
						in.close();
					}
				} catch (Exception e) {
					Log.log.error(e);
				}
			}
		} finally {
			out.close(); // 关闭流
		}
	}

	// 解压缩zip文件到同名目录下
	public static void expansion(String zipFile) {
		File infile = new File(zipFile);
		try {
			// Opening with ZipFile and closing it at once makes a non-ZIP input fail early with a
			// ZipException, which the catch below reports.
			ZipFile zip = new ZipFile(infile);
			zip.close();
			ZipInputStream in = new ZipInputStream(new FileInputStream(infile));
			try {
				ZipEntry file = in.getNextEntry();
				// The output directory is the absolute path minus its last extension: C:\a.zip
				// extracts into C:\a.
				int i = infile.getAbsolutePath().lastIndexOf('.');
				String dirname;
				if (i != -1) {
					dirname = infile.getAbsolutePath().substring(0, i); // 解压到同名目录
				} else {
					dirname = infile.getAbsolutePath();
				}
				new File(dirname).mkdir();
				byte[] c = new byte[1024];
				while (file != null) {
					// An entry that resolves outside dirname is logged and skipped; the next entry
					// must still be fetched, or the loop would see the same entry forever.
					if (!isInside(dirname, new File(dirname + File.separator + StringTool.ISO_TO_GB(file.getName()).replace('/', '\\')))) {
						Log.log.error("跳过目录外的条目：" + file.getName());
						file = in.getNextEntry();
						continue;
					}
					int i1 = StringTool.ISO_TO_GB(file.getName()).replace('/', '\\').lastIndexOf('\\');
					System.out.println(i1);
					// Parent folders are created before writing, because entries can arrive
					// without their own directory entries.
					if (i1 != -1) {
						File dirs = new File(dirname + File.separator + StringTool.ISO_TO_GB(file.getName()).replace('/', '\\').substring(0, i1));
						dirs.mkdirs();
					}
					if (file.isDirectory()) {
						File dirs = new File(dirname + File.separator + StringTool.ISO_TO_GB(file.getName()).replace('/', '\\'));
						dirs.mkdir();
					} else {
						try {
							FileOutputStream out = new FileOutputStream(dirname + File.separator + StringTool.ISO_TO_GB(file.getName()).replace('/', '\\'));
							try {
								int slen;
								// read returns -1 at the end of the current entry, not the whole
								// archive, so this loop copies one entry.
								while ((slen = in.read(c, 0, c.length)) != -1) {
									out.write(c, 0, slen);
								}
							} finally {
								out.close();
							}
						} catch (Exception ex) {
							// A failure writing one entry is logged, and extraction carries on
							// with the next entry.
							Log.log.error(ex.toString());
						}
					}
					file = in.getNextEntry();

				}
			} finally {
				in.close();
			}
		} catch (ZipException e) {
			Log.log.error(infile.getName() + "不是一个ZIP文件！");
		} catch (IOException e) {
			Log.log.error("读取" + zipFile + "时错误！");
		} catch (Exception e) {
			Log.log.error("over");
		}
	}

	// 判断目标文件是否位于解压目录之内
	private static boolean isInside(String dirname, File target) throws IOException {
		// Canonical paths resolve .. segments, so a name such as ..\x lands outside base. The
		// prefix ending in a separator stops sibling matches: base C:\out does not accept
		// C:\out2\f.
		String base = new File(dirname).getCanonicalPath();
		String path = target.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	// zipFile：C:\a.zip outPath:C:\z\
	public static String expansion(String zipFile, String outPath) {
		File infile = new File(zipFile);
		String ret;
		try {
			ZipFile zip = new ZipFile(infile);
			zip.close();
			ZipInputStream in = new ZipInputStream(new FileInputStream(infile));
			try {
				ZipEntry file = in.getNextEntry();
				// Unlike the one-argument form, entries go straight into outPath, and a write
				// failure ends the whole extraction through the outer catch.
				String dirname = outPath;
				new File(dirname).mkdir();
				byte[] c = new byte[1024];
				while (file != null) {
					if (!isInside(dirname, new File(dirname + File.separator + StringTool.ISO_TO_GB(file.getName()).replace('/', '\\')))) {
						Log.log.error("跳过目录外的条目：" + file.getName());
						file = in.getNextEntry();
						continue;
					}
					int i = StringTool.ISO_TO_GB(file.getName()).replace('/', '\\').lastIndexOf('\\');
					Log.log.info("expansion=" + file.getName());
					if (i != -1) {
						File dirs = new File(dirname + File.separator + StringTool.ISO_TO_GB(file.getName()).replace('/', '\\').substring(0, i));
						dirs.mkdirs();
					}
					if (!file.isDirectory()) {
						FileOutputStream out = new FileOutputStream(dirname + File.separator + StringTool.ISO_TO_GB(file.getName()).replace('/', '\\'));
						try {
							int slen;
							while ((slen = in.read(c, 0, c.length)) != -1) {
								out.write(c, 0, slen);
							}
						} finally {
							out.close();
						}
					} else {
						File dirs = new File(dirname + File.separator + StringTool.ISO_TO_GB(file.getName()).replace('/', '\\'));
						dirs.mkdir();
					}
					file = in.getNextEntry();

				}
			} finally {
				in.close();
			}
			// Reached only when every entry was processed; on failure ret carries the exception
			// text instead.
			ret = "解压成功" + zipFile + "到" + outPath;
		} catch (ZipException zipe) {
			Log.log.error(zipe.toString());
			ret = infile.getName() + zipe.toString();
		} catch (IOException ioe) {
			Log.log.error("读取" + zipFile + "时错误！");
			Log.log.error(ioe.toString());
			ret = infile.getName() + ioe;
		} catch (Exception e) {
			Log.log.error(e.toString());
			ret = e.toString();
		}
		return ret;
	}
	
	/**
	 * 用GZIP算法压缩数据
	 * @param str
	 * @throws IOException
	 */
	public static String GZIPCompress(String str) throws IOException{
		// Null or empty input is returned unchanged, with no GZIP header.
		if(str==null ||str.length()==0) {
            return str; 
        } 
        ByteArrayOutputStream out = new ByteArrayOutputStream(); 
        GZIPOutputStream gzip = new GZIPOutputStream(out); 
        // getBytes uses the platform default charset, and GZIPUncompress decodes with the same
        // default, so a round trip relies on both running under one default.
        gzip.write(str.getBytes());
        gzip.close();
        // ISO-8859-1 maps each byte 0–255 to one char, so the compressed bytes pass through the
        // String and are restored exactly when GZIPUncompress encodes it back.
        return out.toString("ISO-8859-1");   // 以ISO-8859-1保存压缩后的字节，保证可无损还原
	}
	
	
	/**
     * GZIP算法解压缩
     * @param str 
     * @return 
     * @throws IOException 
     */
    public static String GZIPUncompress(String str) throws IOException { 
        if (str == null || str.length() == 0) { 
            return str; 
        } 
        ByteArrayOutputStream out = new ByteArrayOutputStream(); 
        ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));    // 还原为压缩后的字节
        GZIPInputStream gunzip = new GZIPInputStream(in); 
        byte[] buffer = new byte[256]; 
        int n; 
        // Loops until read returns -1 at end of stream; a zero-length read keeps the loop going.
        while ((n = gunzip.read(buffer)) >= 0) { 
            out.write(buffer, 0, n); 
        } 
        return out.toString(); 
    } 
    
    
	
	
	/**
	 * Round-trip check that compresses and decompresses a file's content and prints whether the
	 * result matches the input.
	 */
	public static void main(String[] args) {
		try{
			String c = FileTool.getContent("E:\\temp\\f.sql");
			String z = GZIPCompress(c);
			String c1 = GZIPUncompress(z);
			if(c.equals(c1)){
				System.out.println("一样");
			}else{
				System.out.println("不一样");
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
